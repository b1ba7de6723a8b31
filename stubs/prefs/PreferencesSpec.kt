// Stand-in for a DataStore internal that the build renamed (the preferences data store
// delegate): the name its file is made from.
package prefs

class PreferencesSpec(@JvmField val name: String)
