/*
 * Callback that hands a relation map to MoneyEntityDao. caseId picks wallets for 0, categories for
 * 1, currencies for 2 and banks for any other value, and invoke passes the map to the matching
 * load method. Every case returns Unit, since Function1 must return a value.
 */
package app.money.dao;

public final class OperationRelationLoader implements kotlin.jvm.functions.Function1 {
   public final int caseId;
   public final MoneyEntityDao dao;

   public OperationRelationLoader(MoneyEntityDao moneyEntityDao, int caseId) {
      this.caseId = caseId;
      this.dao = moneyEntityDao;
   }

   @Override
   public final Object invoke(Object argument) {
      kotlin.Unit result;
      switch (this.caseId) {
         case 0: {
            MoneyEntityDao owner = this.dao;
            // The argument type must match the case: case 2 takes an androidx.collection.ArrayMap map, while the other
            // cases take androidx.collection.LongSparseArray, and a wrong type throws ClassCastException.
            androidx.collection.LongSparseArray map = (androidx.collection.LongSparseArray)argument;
            owner.loadWallets(map);
            result = kotlin.Unit.INSTANCE;
            break;
         }
         case 1:
            // The cast happens inline, so as in case 0 a map of another type throws before
            // loadCategories runs.
            this.dao.loadCategories((androidx.collection.LongSparseArray)argument);
            result = kotlin.Unit.INSTANCE;
            break;
         case 2: {
            MoneyEntityDao owner = this.dao;
            androidx.collection.ArrayMap map = (androidx.collection.ArrayMap)argument;
            owner.loadCurrencies(map);
            result = kotlin.Unit.INSTANCE;
            break;
         }
         // Every caseId above 2, not only 3, loads banks.
         default: {
            MoneyEntityDao owner = this.dao;
            androidx.collection.LongSparseArray map = (androidx.collection.LongSparseArray)argument;
            owner.loadBanks(map);
            result = kotlin.Unit.INSTANCE;
         }
      }
      return result;
   }
}
