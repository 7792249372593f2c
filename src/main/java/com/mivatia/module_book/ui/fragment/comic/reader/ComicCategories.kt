package com.mivatia.module_book.ui.fragment.comic.reader

/** Comic reader categories; [Type] is the read mode kept per account in ReaderSettingEntity. */
object ComicCategories {
    /** The read modes, as ReaderDaoImpl maps them to and from their stored names. */
    enum class Type { STRIPT, STANDARD, PAGE_HORIZONTAL_LTR, PAGE_HORIZONTAL_RTL, PAGE_VERTICAL_TTB, PAGE_VERTICAL_BTT }
}
