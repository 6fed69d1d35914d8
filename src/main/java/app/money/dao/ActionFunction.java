package app.money.dao;

/**
 * Routes the argument to one of four loaders on the dao according to caseId; any caseId above 2
 * loads banks.
 */
public final class ActionFunction implements X1.l_2 {
   public final int caseId;
   public final MoneyEntityDao dao;

   public ActionFunction(MoneyEntityDao moneyEntityDao, int caseId) {
      this.caseId = caseId;
      this.dao = moneyEntityDao;
   }

   @Override
   public final Object h(Object argument) {
      K1.i_2 result;
      switch (this.caseId) {
         case 0: {
            MoneyEntityDao owner = this.dao;
            // The argument type must match the case: case 2 takes an s.e_2 map, while the other
            // cases take s.g_2, and a wrong type throws ClassCastException.
            s.g_2 map = (s.g_2)argument;
            owner.loadWallets(map);
            result = K1.i_2.a;
            break;
         }
         case 1:
            this.dao.loadCategories((s.g_2)argument);
            result = K1.i_2.a;
            break;
         case 2: {
            MoneyEntityDao owner = this.dao;
            s.e_2 map = (s.e_2)argument;
            owner.loadCurrencies(map);
            result = K1.i_2.a;
            break;
         }
         default: {
            MoneyEntityDao owner = this.dao;
            s.g_2 map = (s.g_2)argument;
            owner.loadBanks(map);
            result = K1.i_2.a;
         }
      }
      return result;
   }
}
