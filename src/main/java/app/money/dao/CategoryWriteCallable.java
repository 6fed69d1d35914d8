/*
 * Wraps one category write as a Callable so that Room's coroutine executor can run it, as
 * CategoryDao.insert does with case 0. call() casts the DAO's fields back to the database and
 * adapters, so the DAO must be the database-constructor form. It returns Kotlin's Unit so the
 * suspend caller receives a value.
 */
package app.money.dao;

import androidx.room.RoomDatabase;

import com.kb404.money.data.MoneyDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * caseId 0 inserts the category and any other value updates it, each inside its own transaction.
 */
public final class CategoryWriteCallable implements Callable {
   public final int caseId;
   public final CategoryDao categoryDao;
   public final Category category;

   public CategoryWriteCallable(CategoryDao categoryDao, Category category, int caseId) {
      this.caseId = caseId;
      this.categoryDao = categoryDao;
      this.category = category;
   }

   @Override
   public final Object call() {
      int selected = this.caseId;
      Category category = this.category;
      CategoryDao categoryDao = this.categoryDao;
      switch (selected) {
         case 0:
            RoomDatabase roomDatabase = (MoneyDatabase_Impl)categoryDao.database;
            roomDatabase.beginTransaction();
            try {
               ((InsertionAdapter) categoryDao.insertAdapter).insert(category);
               // Marking success before endTransaction commits the write; if insert throws, this
               // step is skipped and endTransaction rolls back.
               roomDatabase.setTransactionSuccessful();
               return kotlin.Unit.INSTANCE;
            } finally {
               roomDatabase.endTransaction();
            }
         // Every caseId other than 0, not only 1, takes this update path.
         default:
            RoomDatabase database = (MoneyDatabase_Impl)categoryDao.database;
            database.beginTransaction();

            try {
               ((UpdateAdapter) categoryDao.updateAdapter).handle(category);
               database.setTransactionSuccessful();
               return kotlin.Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
      }
   }
}
