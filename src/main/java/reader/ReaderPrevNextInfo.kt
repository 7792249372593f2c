package reader

/**
 * A click on the reader's previous or next chapter item: the uuid of that chapter ([mUuid], null
 * or empty when there is none) and whether it is the next one ([mIsNext]).
 */
class ReaderPrevNextInfo(val mUuid: String?, val mIsNext: Boolean)
