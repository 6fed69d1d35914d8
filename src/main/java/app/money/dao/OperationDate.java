/*
 * Immutable value pairing a nullable operation id with a date held as a string, compared and
 * hashed on both fields, with two nulls counting as equal.
 */
package app.money.dao;

import kotlin.jvm.internal.Intrinsics;

public final class OperationDate {
   public final Long id;
   public final String opDate;

   public OperationDate(Long id, String opDate) {
      this.id = id;
      this.opDate = opDate;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof OperationDate)) {
         return false;
      }
      OperationDate that = (OperationDate) other;
      if (!Intrinsics.areEqual(this.id, that.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.opDate, that.opDate)) {
         return false;
      }
      return true;
   }

   /**
    * Each null field hashes as 0, so id 5 with a null date gives 5 * 31 + 0 = 155.
    */
   public int hashCode() {
      Long idValue = this.id;
      int opDateHash = 0;
      int idHash;
      if (idValue == null) {
         idHash = 0;
      } else {
         idHash = idValue.hashCode();
      }

      String opDateValue = this.opDate;
      if (opDateValue != null) {
         opDateHash = opDateValue.hashCode();
      }

      return idHash * 31 + opDateHash;
   }

   /**
    * The label printed is StockOp and the date appears as op_date, whatever this class is named.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("StockOp(id=");
      builder.append(this.id);
      builder.append(", op_date=");
      builder.append(this.opDate);
      builder.append(")");
      return builder.toString();
   }

}
