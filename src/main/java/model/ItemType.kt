package model

/**
 * An item of a reader list that carries content; ContentFilter reads only [getContent].
 */
interface ItemType {
    fun getContent(): Any?
}
