/*
 * Writes one Bank through the adapters held by the dao, inside a transaction on the dao's root
 * database. The write commits only when setTransactionSuccessful runs, so an adapter exception
 * rolls it back and propagates out of call.
 */
package app.money.dao;

import kotlin.Unit;
import com.kb404.money.data.MoneyDatabase_Impl;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Bank write task: mode 0 inserts the bank and returns its new row id, any other mode updates it
 * and returns Unit.
 */
public final class BankWriteCallable implements Callable<Object> {
    public final int mode;
    public final LayoutBinding dao;
    public final Bank entity;

    public BankWriteCallable(LayoutBinding layoutBinding, Bank bankEntry, int mode) {
        this.mode = mode;
        this.dao = layoutBinding;
        this.entity = bankEntry;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                LayoutBinding layoutBinding = this.dao;
                RoomDatabase roomDatabase = (MoneyDatabase_Impl) layoutBinding.root;
                roomDatabase.beginTransaction();
                try {
                    // The Long is the new row id produced by the insert adapter and is handed back
                    // as the task result.
                    Long id = ((InsertionAdapter) layoutBinding.insertAdapter).insertAndReturnId(this.entity);
                    roomDatabase.setTransactionSuccessful();
                    return id;
                } finally {
                    // Runs on both paths; if setTransactionSuccessful did not run first, the
                    // insert is rolled back.
                    roomDatabase.endTransaction();
                }
            default:
                LayoutBinding layoutBinding2 = this.dao;
                RoomDatabase roomDatabase2 = (MoneyDatabase_Impl) layoutBinding2.root;
                roomDatabase2.beginTransaction();
                try {
                    ((UpdateAdapter) layoutBinding2.updateAdapter).handle(this.entity);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
