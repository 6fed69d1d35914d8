/*
 * Deletes one operation by id and reverses its effect on its wallet, as a Runnable that must run
 * off the main thread, since each Room access asserts that. It reads the operation, its category's
 * sign and its wallet, then subtracts the signed sum from the balance and saves the wallet. Next
 * it looks for a stock row that references the operation as its sum or fee and, if one exists,
 * puts that row's other transaction id in the shared callback reference. Last, it deletes the
 * operation row inside a database transaction.
 */
package app.money.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kb404.money.data.MoneyDatabase;
import com.kb404.money.data.MoneyDatabase_Impl;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


public final class TransactionDeleter implements Runnable {
    public final MoneyDao owner;
    public final long transactionId;
    /**
     * Written only when a stock row references the deleted id; otherwise run leaves its element as
     * it was.
     */
    public final Ref.ObjectRef callback;

    public TransactionDeleter(MoneyDao owner, long transactionId, Ref.ObjectRef callback) {
        this.owner = owner;
        this.transactionId = transactionId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Ref.ObjectRef callback = this.callback;

        MoneyDatabase database = this.owner.database;
        MoneyEntityDao operationDao = database.getOperationDao();
        long transactionId = this.transactionId;
        // The operation is read first, because its category, wallet and sum drive the balance
        // change below.
        Operation operation = operationDao.findOperation(transactionId);

        CategoryDao categoryDao = database.getCategoryDao();
        // The amount taken off is the wallet sum times the category's sign (income column), so a
        // 2.50 expense (sign -1) raises the wallet by 2.50.
        int sign = categoryDao.getSign(operation.categoryId);

        Account wallet = database.walletDao().getWallet(operation.walletId);
        BigDecimal balance = wallet.balance;
        BigDecimal walletSum = operation.walletSum;
        BigDecimal signValue = BigDecimal.valueOf(sign);
        Intrinsics.checkNotNullExpressionValue(signValue, "valueOf(...)");
        BigDecimal multiplied = walletSum.multiply(signValue);
        Intrinsics.checkNotNullExpressionValue(multiplied, "multiply(...)");
        // The other way round, a 10.00 income (sign 1) on a balance of 50.00 leaves 40.00.
        BigDecimal newBalance = balance.subtract(multiplied);
        Intrinsics.checkNotNullExpressionValue(newBalance, "subtract(...)");
        wallet.balance = newBalance;

        WalletDao walletDao = database.walletDao();
        // The wallet is saved in its own call, before and outside the transaction that deletes the
        // operation.
        walletDao.updateWallet(wallet);

        // Look up the stock row that references this transaction as its sum or its fee
        StockDao stockDao = database.stockDao();
        // With LIMIT 1, only the first matching stock row is used when several reference this id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stock_table WHERE sum_id=? OR fee_id=? LIMIT 1", 2);
        query.bindLong(1, transactionId);
        query.bindLong(2, transactionId);
        RoomDatabase stockDatabase = (MoneyDatabase_Impl) stockDao.database;
        stockDatabase.assertNotMainThread();
        // The finally block closes the cursor and releases the query even when a column is missing
        // and getColumnIndexOrThrow throws.
        Cursor cursor = DBUtil.query(stockDatabase, query, false);
        StockEntity bankByTransactionId;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
            int sumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sum_id");
            int feeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fee_id");
            boolean moveToFirst = cursor.moveToFirst();
            Long nullId = null;
            bankByTransactionId = null;
            if (moveToFirst) {
                long id = cursor.getLong(idIndex);
                String currency = cursor.isNull(currencyIndex) ? null : cursor.getString(currencyIndex);
                int quantity = cursor.getInt(quantityIndex);
                // Nullable columns are checked with isNull, so an empty sum or fee id becomes null
                // rather than 0.
                Long sumId = cursor.isNull(sumIdIndex) ? null : Long.valueOf(cursor.getLong(sumIdIndex));
                Long feeId = !cursor.isNull(feeIdIndex) ? Long.valueOf(cursor.getLong(feeIdIndex)) : nullId;
                bankByTransactionId = new StockEntity(id, currency, quantity, sumId, feeId);
            }
        } finally {
            cursor.close();
            query.release();
        }
        if (bankByTransactionId != null) {
            // For a row with sum id 5 and fee id 6, deleting 6 yields 5 and deleting 5 yields 6; a
            // row whose sum id is null yields null.
            Long sumId = bankByTransactionId.sumId;
            // Hand back the row's other transaction id
            callback.element = sumId == null || sumId.longValue() != transactionId
                    ? bankByTransactionId.sumId
                    : bankByTransactionId.feeId;
        }

        // Delete the operation inside a database transaction
        MoneyEntityDao operationDao2 = database.getOperationDao();
        RoomDatabase operationDatabase = (MoneyDatabase_Impl) operationDao2.database;
        operationDatabase.assertNotMainThread();
        // The shared delete statement is bound to the id as its only parameter and is handed back
        // in the outer finally, whether or not the delete succeeds.
        SharedSQLiteStatement deleteStatement = (MoneyDeleteStatement) operationDao2.deleteStatement;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, transactionId);
        try {
            // setTransactionSuccessful is reached only after the delete completes, so if it
            // throws, endTransaction rolls the transaction back.
            operationDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                operationDatabase.setTransactionSuccessful();
            } finally {
                operationDatabase.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
    }
}
