@file:JvmName("CsvExtensions")
package app.money.util

import csv.CsvUtils
import java.math.BigDecimal

/**
 * True when this CSV header row (its fields) reads as the header line [name] ("a,b,c"), fields
 * trimmed and compared without case.
 */
fun List<String>.containsName(name: Any?): Boolean {
    if (name == null) return false
    val fields = name.toString().split(',').map { it.trim() }
    // Order and count must match: ["Date", " Amount"] matches "date,amount" but not "amount,date".
    return size == fields.size && zip(fields).all { (field, header) -> field.trim().equals(header, ignoreCase = true) }
}

/** A CSV amount ("1234.56", "-12", " 1 234,5 ") as a BigDecimal. */
fun String.toDecimal(): BigDecimal = CsvUtils.convertAmount(this)
