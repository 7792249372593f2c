package app.history.ui

/** The browse-history view model: the paged comic and novel history ([app.tasks.PagingViewModel]). */
typealias HistoryViewModel = app.tasks.PagingViewModel
