/*
 * Handles taps on list rows that hold Account items in one of two modes chosen by kind. One mode
 * starts WalletActivity with the row's id and currency as extras. The other toggles a wallet
 * filter on a StockAdapter. In the filter mode the row's bold typeface holds the selection state,
 * so the list itself records which wallet is filtered.
 */
package app.ui.handlers

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.kb404.money.ui.MainActivity
import com.kb404.money.ui.WalletActivity
import app.money.dao.Account
import app.report.StockAdapter

/**
 * kind 0 expects target to be a MainActivity and any other kind expects a StockAdapter. A
 * mismatch throws ClassCastException.
 */
class ListItemClickListener(private val kind: Int, private val target: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        v: View,
        position: Int,
        id: Long
    ) {
        when (kind) {
            0 -> {
                target as MainActivity
                val selectedWalletRow = parent.getItemAtPosition(position) as Account

                val intent = Intent(target, WalletActivity::class.java)
                intent.putExtra("wallet_id", selectedWalletRow.id)
                intent.putExtra("wallet_currency", selectedWalletRow.currency)
                target.startActivity(intent)
            }
            else -> {
                target as StockAdapter
                // The row's item and its view are read together, so the item must be an Account
                // and the row view a TextView.
                val selectedWalletRow = parent.getItemAtPosition(position) as Account
                // v is the tapped row itself, whichever child it is once the list is scrolled.
                val tv: TextView = v as TextView
                // A plain row becomes bold and sets the filter to its wallet. Tapping a row that
                // is already bold makes it plain again and clears the filter with null.
                if (tv.typeface.style != Typeface.BOLD) {
                    tv.setTypeface(tv.typeface, Typeface.BOLD)
                    target.setCodeFilter(selectedWalletRow.wallet)
                    // Only rows attached as children are visited. getPositionForView maps each
                    // child back to its adapter position, so the tapped row keeps its bold face
                    // while the others are reset.
                    for(i in 0 until parent.childCount) {
                        val child = parent.getChildAt(i)
                        val thisPosition = parent.getPositionForView(child)
                        if (thisPosition != position) {
                            val row = child as TextView
                            row.setTypeface(Typeface.DEFAULT)
                        }
                    }
                } else {
                    tv.setTypeface(Typeface.DEFAULT)
                    target.setCodeFilter(null)
                }
            }
        }
    }
}
