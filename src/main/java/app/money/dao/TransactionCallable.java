package app.money.dao;

import com.kb404.money.data.MoneyDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * caseId 0 inserts the category and any other value deletes it, each inside its own transaction.
 */
public final class TransactionCallable implements Callable {
   public final int caseId;
   public final CategoryDao categoryDao;
   public final Category category;

   public TransactionCallable(CategoryDao categoryDao, Category category, int caseId) {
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
            l0.y_2 roomDatabase = (MoneyDatabase_Impl)categoryDao.database;
            roomDatabase.c();
            try {
               ((H0.b_2)categoryDao.insertAdapter).i(category);
               // The transaction is marked successful only after the adapter call returns, so an
               // exception makes the finally block end it without committing.
               roomDatabase.p();
               return K1.i_2.a;
            } finally {
               roomDatabase.j();
            }
         default:
            l0.y_2 database = (MoneyDatabase_Impl)categoryDao.database;
            database.c();

            try {
               ((H0.u_2)categoryDao.deleteAdapter).f(category);
               database.p();
               return K1.i_2.a;
            } finally {
               database.j();
            }
      }
   }
}
