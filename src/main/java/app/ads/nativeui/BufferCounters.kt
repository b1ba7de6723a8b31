package app.ads.nativeui

/** Decoder buffers dropped and processed since the last report. */
class BufferCounters(@JvmField val droppedCount: Int, @JvmField val processedCount: Int)
