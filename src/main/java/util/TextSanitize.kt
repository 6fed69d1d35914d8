package util

/**
 * Cleans a typed operation title before it is stored: surrounding blanks go, and line breaks and
 * tabs inside become single spaces, so the title stays one line in lists and CSV files.
 */
fun String.sanitize(): String = this.trim().replace(Regex("[\\t\\r\\n]+"), " ")
