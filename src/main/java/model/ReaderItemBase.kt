package model

/**
 * Base of the items in a reader list; ContentFilter takes one as an [ItemType].
 */
abstract class ReaderItemBase : ItemType
