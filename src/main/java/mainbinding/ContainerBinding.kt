package mainbinding

/**
 * The main container's views (bottom navigation over a pager, layout fragment_container): the same
 * binding as app.binding2.MainPagerBinding.
 */
typealias ContainerBinding = app.binding2.MainPagerBinding
