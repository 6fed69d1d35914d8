package app.ui.handlers

/**
 * The date-picker payload that ViewClickListener casts to is the tree's DatePickerListener (the
 * activities hand ViewClickListener a DatePickerListener for its kinds 1, 2, 4 and 6).
 */
typealias DateSetListener = DatePickerListener
