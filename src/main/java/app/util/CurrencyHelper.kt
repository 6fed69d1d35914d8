/*
 * Bundles app-wide helpers. Most of them read the shared App.Companion context or prefs: a charset
 * choice, string formatting, snackbars and toasts, a date clamp and a currency converter.
 * convertCurrency walks the rate list breadth-first and multiplies the per-hop factors. The
 * instance members depend on the constructor's type or on the instance as a lock. getDatabase
 * builds the Room database once and stores it through MoneyDatabase. sendFeedback assembles a
 * mailto intent, and createCollection picks an empty collection by type.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.room.Room
import kotlinx.coroutines.CoroutineScope
import csv.DateFormats
import androidx.appcompat.view.menu.MenuItemImpl
import app.money.dao.CsvRowParser
import app.money.dao.CurrencyKey
import app.money.dao.RateEntry
import app.money.dao.WorkspecPruner
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.android.material.snackbar.SnackbarContentLayout
import com.kb404.money.App
import com.kb404.money.R
import com.kb404.money.data.MoneyDatabase
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Among the members shown, only createCollection reads type.
 */
open class CurrencyHelper(val type: Int) {
  companion object {
    @Volatile var instance: CurrencyHelper? = null
    @JvmStatic
    fun getAppColor(colorResId: Int) = App.Companion.context.getColor(colorResId)
    @JvmStatic
    fun getEncoding(): Charset {
      // Reads the "encoding" pref, which defaults to "utf8"; any value other than the two listed
      // falls back to UTF-8.
      return when (App.Companion.prefs.getString("encoding", "utf8")) {
        "utf8" -> Charsets.UTF_8;
        "cp1251" -> Charset.forName("windows-1251");
        else -> {
          Charsets.UTF_8
        }
      }
    }

    @JvmStatic
    fun getEncodingName(): String {
      // Uppercases the canonical charset name's first character, so "windows-1251" becomes
      // "Windows-1251" and "UTF-8" stays as it is.
      return getEncoding().toString().replaceFirstChar { it.titlecase() }
    }

    /**
     * Builds a Path with one straight segment from the start point to the end point.
     */
    @JvmStatic
    fun makeLine(xStart: Float, yStart: Float, xEnd: Float, yEnd: Float) =
        Path().apply { moveTo(xStart, yStart); lineTo(xEnd, yEnd) }


    // Breadth-first search over the rate graph; each queued key carries the factor from the source currency
    @JvmStatic
    fun convertCurrency(from: String, to: String, rates: ArrayList<RateEntry>): BigDecimal {
      // Equal codes return 1 even when no rate mentions that currency.
      if (from == to) {
        return BigDecimal(1)
      }
      // Collects every currency on either side of any rate. A source or target missing from it can
      // never be reached, so the method returns ERROR_AMOUNT before searching.
      val rateMap: Set<String> = rates.flatMap { listOf(it.fromCurrency, it.toCurrency) }.toSet()
      for (currency in listOf(from, to).toSet()) {
        if (currency !in rateMap) {
          Log.e("MoneyTag", "No rates for currency " + currency)
          return DateFormats.ERROR_AMOUNT
        }
      }
      // A currency goes in here only after its neighbours are scanned, and enqueueing checks only
      // this set. So a currency can sit in the queue more than once before it is expanded.
      val visited: MutableSet<String?> = mutableSetOf()
      val queue: java.util.Queue<CurrencyKey> = LinkedList()
      queue.add(CurrencyKey(from, BigDecimal.valueOf(1)))
      while (queue.isNotEmpty()) {
        val key = queue.poll()
        if (key == null) {
          Log.e("MoneyTag", "Queue is empty")
          break
        }
        val (currency, amount) = key
        var nextCurrencies = mutableSetOf<String>()
        // A rate stored as current→target gives multiplier tAmount/fAmount at 8 decimals. For
        // example, USD 2 → EUR 3 gives 1.50000000, so 1 USD returns 1.5.
        for (rate in rates.filter { it.fromCurrency == currency }) {
          if (rate.toCurrency == to) {
            val multiplier = rate.tAmount.divide(rate.fAmount, 8, RoundingMode.HALF_UP)
            val result = amount * multiplier
            return result
          }
          nextCurrencies.add(rate.toCurrency)
        }
        // A rate stored as target→current is used inverted as fAmount/tAmount. If the current
        // currency is USD and the rate is EUR 3 → USD 2, the multiplier is again 1.5 EUR per USD.
        for (rate in rates.filter { it.toCurrency == currency }) {
          if (rate.fromCurrency == to) {
            val multiplier = rate.fAmount.divide(rate.tAmount, 8, RoundingMode.HALF_UP)
            val result = amount * multiplier
            return result

          }
          nextCurrencies.add(rate.fromCurrency)
        }
        visited.add(currency)
        for (nextCurrency in nextCurrencies) {
          if (nextCurrency !in visited) {
            // The first rate joining the pair may point either way, so the branches below pick
            // tAmount/fAmount or fAmount/tAmount to match its direction.
            val rate = rates.firstOrNull {
              (it.fromCurrency == currency && it.toCurrency == nextCurrency) ||
                  (it.toCurrency == currency && it.fromCurrency == nextCurrency)
            }
            val multiplier: BigDecimal = if (rate != null && rate.fromCurrency == currency && rate.toCurrency == nextCurrency) {
              rate.tAmount.divide(rate.fAmount, 8, RoundingMode.HALF_UP)
            } else if (rate != null && rate.toCurrency == currency && rate.fromCurrency == nextCurrency) {
              rate.fAmount.divide(rate.tAmount, 8, RoundingMode.HALF_UP)
            } else {
              Log.e("MoneyTag", "K for $currency - $nextCurrency not found")
              DateFormats.ERROR_AMOUNT
            }
            // amount carries the product of the hop factors from the source. With USD→EUR at 1.5
            // and EUR→GBP at 0.8, EUR is queued with 1.5, and GBP is then returned as 1.5 × 0.8 =
            // 1.2. The scale grows with each multiplication.
            queue.add(CurrencyKey(nextCurrency, amount * multiplier))
          }
        }
      }
      // The search reaches this line when both currencies have rates but no chain of rates links
      // them.
      return DateFormats.ERROR_AMOUNT
    }

    /**
     * A null arg uses plain getString, so the resource text is not formatted.
     */
    @JvmStatic
    fun getStringWithArg(resource: Int, arg: Any?): String =
        if (arg == null) App.Companion.context.getString(resource)
        else App.Companion.context.getString(resource, arg)

    /**
     * The resource's format arguments get sign first, then amount.
     */
    @JvmStatic
    fun getFormattedString(sign: String, resource: Int, amount: String): String =
        App.Companion.context.getString(resource, sign, amount)

    /**
     * Keeps calendar's date and replaces only its time of day. A day before today gets 23:59:59, a
     * day after today gets 00:00:01, and today gets the current time. Milliseconds are left
     * untouched in all three bounds.
     */
    @JvmStatic
    fun clampToToday(calendar: Calendar) {
      val earlyTime = Calendar.getInstance()
      earlyTime.time = Date(System.currentTimeMillis())
      earlyTime.set(Calendar.HOUR_OF_DAY, 0)
      earlyTime.set(Calendar.MINUTE, 0)
      earlyTime.set(Calendar.SECOND, 0)
      val midnightTime = Calendar.getInstance()
      midnightTime.time = Date(System.currentTimeMillis())
      midnightTime.set(Calendar.HOUR_OF_DAY, 23)
      midnightTime.set(Calendar.MINUTE, 59)
      midnightTime.set(Calendar.SECOND, 59)
      if (calendar.time < earlyTime.time) {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
      } else if (calendar.time > midnightTime.time) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
      } else {
        val currentTime = Calendar.getInstance()
        currentTime.time = Date(System.currentTimeMillis())
        calendar.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, currentTime.get(Calendar.SECOND))
      }
    }

    @JvmStatic
    fun showSnackbar(view: View, resId: Int, useLongDuration: Boolean) {
      val duration = if (useLongDuration) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
      // The cast assumes the material snackbar's first child is a SnackbarContentLayout. maxLines
      // = 5 lets a long message wrap instead of being cut.
      Snackbar.make(view, view.resources.getText(resId), duration).apply {
        ((this.view as SnackbarLayout).getChildAt(0) as SnackbarContentLayout).messageView.maxLines = 5
      }.show()
    }

    @JvmStatic
    fun showMessage(view: View, message: String) {
      // Does the same as showSnackbar, but with literal text and always a short duration.
      val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
      val snackbarLayout = snackbar.view as SnackbarLayout
      val textView = snackbarLayout.getChildAt(0) as SnackbarContentLayout
      textView.messageView.maxLines = 5
      snackbar.show()
    }

    /** A resource message, shown as showSnackbar shows it. */
    @JvmStatic
    fun showMessage(view: View, resId: Int, useLongDuration: Boolean) = showSnackbar(view, resId, useLongDuration)

    @JvmStatic
    fun showToast(message: String) {
      // Uses the application context, so it needs no activity.
      Toast.makeText(App.Companion.context, message, Toast.LENGTH_SHORT).show()
    }
  }

//DATABASE
  fun getDatabase(context: Context, scope: CoroutineScope) = MoneyDatabase.getInstance() ?: synchronized(this) {
    MoneyDatabase.getInstance() ?:
    Room.databaseBuilder(context.applicationContext, MoneyDatabase::class.java, "op_database")
        .apply {
          addCallback(WorkspecPruner(scope))
          // Room applies these steps in sequence from the installed schema version. Each new
          // version needs its step added here.
          addMigrations(
              CsvRowParser.migration1To2, CsvRowParser.migration2To3, CsvRowParser.migration3To4,
              CsvRowParser.migration4To5, CsvRowParser.migration5To6, CsvRowParser.migration6To7
          )
        }.build().also { MoneyDatabase.setInstance(it) }
  }

//EMAIL
  fun sendFeedback() = Intent().apply {
    val pm = App.Companion.context.packageManager
    // API 33 and above take the PackageInfoFlags overload; older versions take the int-flag
    // overload.
    val info: PackageInfo = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      pm.getPackageInfo(
          App.Companion.context.packageName,
          PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
      )
    } else {
      pm.getPackageInfo(
          App.Companion.context.packageName,
          PackageManager.GET_ACTIVITIES
      )
    }

    val packageName = info.packageName
    val versionName = info.versionName
    val permissions = info.permissions
    val support = getStringWithArg(R.string.support, null)
    val userInfo = "PackageName = " + packageName + "\nVersionName = " + versionName +
        "\nPermissions = " + permissions + "\n\n" + support + "\n"

    this.action = Intent.ACTION_SENDTO
    this.putExtra(Intent.EXTRA_SUBJECT, getStringWithArg(R.string.feedback, null))
    this.putExtra(Intent.EXTRA_TEXT, userInfo)

    // The subject and body go both into the extras and, Uri-encoded, into the mailto query.
    this.setData(
        Uri.parse(
            "mailto:" + getStringWithArg(R.string.email, null) + "?subject=" + Uri.encode(
                getStringWithArg(R.string.feedback, null)
            ) + "&body=" + Uri.encode(userInfo)
        )
    )
    // NEW_TASK lets the intent be started from a non-activity context.
    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }

  /**
   * Always reports false, whatever the item; onChanged does nothing.
   */
  fun isEnabled(menuItem: MenuItemImpl?) = false
  fun onChanged(item: MenuItemImpl?, changed: Boolean) {}

  /**
   * Each call returns a new, empty collection as Any?, so callers must cast it. Type 0 gives a
   * list, and every other value gives a map: 1 and 3 are sorted, and 1 and 2 are concurrent.
   */
  fun createCollection(): Any? {
    // Type selects the collection; values outside 0 to 4 get a LinkedHashMap, as 4 does.
    return when (this@CurrencyHelper.type) {
      0 -> ArrayList<Any>()
      1 -> ConcurrentSkipListMap<Any, Any>()
      3 -> TreeMap<Any, Any>()
      2 -> ConcurrentHashMap<Any, Any>()
      4 -> LinkedHashMap<Any, Any>()
      else -> {LinkedHashMap<Any, Any>()}
    }
  }
}
