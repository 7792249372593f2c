package com.mivatia.mangax.copymanga.entity

/** The back-stack names under which the screens opened over the container are added. */
enum class Fragments {
    About, Image, Styleable, Icon, Login, Reg
}
