package model

/** Reads a model file's weights (the class that the crash shield names when parsing fails). */
class WeightsParser
