/*
 * Runnable that writes one wallet operation in a way chosen by kind. Kind 0 hands the operation to
 * the owner's insertOperation. Any other kind treats it as a replacement for the stored row with
 * the same id: it first reverses the stored operation's signed sum on its wallet, then applies the
 * new signed sum, and only then updates the row. The update path asserts it is off the main
 * thread, so run this on a background executor.
 */
package app.money.dao;

import com.kb404.money.data.MoneyDatabase;
import com.kb404.money.data.MoneyDatabase_Impl;

import java.math.BigDecimal;

import androidx.room.RoomDatabase;

public final class OperationInsertTask implements Runnable {
	public final int kind;
	public final MoneyDao owner;
	public final Operation op;

	public OperationInsertTask(MoneyDao moneyDao, Operation operation, int kind) {
		this.kind = kind;
		this.owner = moneyDao;
		this.op = operation;
	}

public void run() {
	   Operation op2;
	   MoneyDao owner;
	   Operation op;
	   MoneyEntityDao dao;
	   int kind2 = this.kind;
	// Only 0 is singled out; every other value, negative ones included, takes the replace path.
	switch(kind2) {
	   case 0:
		  owner = this.owner;
		  op2 = this.op;
	      owner.insertOperation(op2);
	      break;
	   default:
		   // Replaces a stored operation: reverts its effect on the old wallet and applies the new one.
		   owner = this.owner;
		   op2 = this.op;
		   MoneyDatabase database = owner.database;
		   // The stored version is looked up by the new operation's id, so that id must already
		   // exist in the table.
		   op = database.getOperationDao().getById(op2.id);
		   long categoryId = op.categoryId;

		   int sign=database.getCategoryDao().getSign(categoryId);
		   Account wallet = database.walletDao().getWallet(op.walletId);
		   BigDecimal balance=wallet.balance;
		   BigDecimal walletSum = op.walletSum;
		   BigDecimal bigValueOf = BigDecimal.valueOf((long) sign);
		   BigDecimal product = walletSum.multiply(bigValueOf);
		   // Subtracting sum times sign undoes the old effect: sign -1, walletSum 50 and balance
		   // 200 give 200 - (-50) = 250.
		   balance=balance.subtract(product);
		   wallet.balance=balance;

		   database.walletDao().updateWallet(wallet);
		   sign=database.getCategoryDao().getSign(op2.categoryId);
		   // The wallet is read again after the first update, so when the old and new wallet are
		   // the same, the new sum is applied on top of the reversed balance: continuing the
		   // example, sign -1 and sum 30 give 250 - 30 = 220.
		   wallet=database.walletDao().getWallet(op2.walletId);
		   balance=wallet.balance;

		   walletSum = op2.walletSum;
		   bigValueOf = BigDecimal.valueOf((long) sign);
		   product = walletSum.multiply(bigValueOf);
		   balance = balance.add(product);
		   wallet.balance = balance;

		   database.walletDao().updateWallet(wallet);

		   dao = database.getOperationDao();

		   // Only the row update runs inside this transaction; the two wallet updates above are
		   // committed on their own.
		   RoomDatabase db=(MoneyDatabase_Impl)dao.database;
		   db.assertNotMainThread();
		   db.beginTransaction();

		   try {
			   ((EntityUpdater)dao.updateAdapter).handle(op2);

		       db.setTransactionSuccessful();
		   } finally {
		       db.endTransaction();
		   }

	   break;
	}
   }

}
