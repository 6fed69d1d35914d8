package app.money.dao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kb404.money.data.MoneyDatabase_Impl;

// The fields hold different objects depending on the constructor used:
// database adapters, views of a layout, or drawable id lists for tinting.
public final class CategoryDao {
   public final Object insertAdapter;
   public final Object database;
   public final Object deleteAdapter;
   public final Object queryAdapter;
   public final Object queryAdapterTwo;
   public final Object updateAdapter;

   /**
    * The database constructor fills the fields with adapters and is the only one whose instances
    * support the query and insert methods.
    */
   public CategoryDao(MoneyDatabase_Impl database) {
      this.database = database;
      this.insertAdapter = new H0.b_2(database, 9);
      this.updateAdapter = new H0.b_2(database, 10);
      this.deleteAdapter = new H0.u_2(database, 2);
      this.queryAdapter = new H0.h_2(database, 22);
      this.queryAdapterTwo = new H0.h_2(database, 23);
   }

   /**
    * This constructor stores views in the adapter fields, so calling any database method on such
    * an instance fails with a ClassCastException.
    */
   public CategoryDao(ConstraintLayout root, Button firstButton, Button secondButton, TextView textView, ProgressBar progressBar, TextView secondTextView) {
      this.database = root;
      this.insertAdapter = firstButton;
      this.updateAdapter = secondButton;
      this.deleteAdapter = textView;
      this.queryAdapter = progressBar;
      this.queryAdapterTwo = secondTextView;
   }

   /**
    * This constructor stores drawable id lists, and getColorStateList reads three of them through
    * the contains helper.
    */
   public CategoryDao() {
      int[] colorFilterIds = new int[]{
              2131165301,
              2131165299,
              2131165225
      };
      this.database = colorFilterIds;
      int[] tintedIds = new int[]{
              2131165249,
              2131165284,
              2131165256,
              2131165251,
              2131165252,
              2131165255,
              2131165254
      };
      this.insertAdapter = tintedIds;
      int[] activatedIds = new int[]{
              2131165298,
              2131165300,
              2131165242,
              2131165294,
              2131165295,
              2131165296,
              2131165297
      };
      this.updateAdapter = activatedIds;
      int[] multiplyIds = new int[]{
              2131165274,
              2131165240,
              2131165273
      };
      this.deleteAdapter = multiplyIds;
      int[] stateListIds = new int[]{
              2131165292,
              2131165302
      };
      this.queryAdapter = stateListIds;
      int[] checkableIds = new int[]{
              2131165228,
              2131165234,
              2131165229,
              2131165235
      };
      this.queryAdapterTwo = checkableIds;
   }

   /**
    * Returns 0 when no category has the given id, which looks the same as a stored income of 0.
    */
   public int getIncome(long id) {
      l0.z_2 query = l0.z_2.a("SELECT income from category_table WHERE id=? LIMIT 1", 1);
      query.j(1, id);
      l0.y_2 db = (MoneyDatabase_Impl)this.database;
      // b() is called before querying, which the other direct database calls here also do first.
      db.b();
      int fallback = 0;
      Cursor cursor = H0.f.S(db, query, false);

      int income;
      try {
         int value;
         if (cursor.moveToFirst()) {
            value = cursor.getInt(0);
         } else {
            value = fallback;
         }

         income = value;
      } finally {
         cursor.close();
         // The statement is released in the finally block so it is freed even when reading the
         // cursor throws.
         query.h();
      }

      return income;
   }

   /**
    * A linear scan, which is fine for the short id lists built in the no-argument constructor.
    */
   public static boolean contains(int[] ids, int id) {
      int length = ids.length;
      boolean found = false;

      for(int index = 0; index < length; ++index) {
         if (ids[index] == id) {
            found = true;
            break;
         }
      }

      return found;
   }

   public static ColorStateList createColorStateList(Context context, int color) {
      int highlight = p.R0_2.c(context, 2130903300);
      int disabled = p.R0_2.b(context, 2130903297);
      // The pressed colour and the third state colour are both the highlight blended with color,
      // so those two entries are always equal.
      int pressed = H.a_2.b(highlight, color);
      int[] colors = new int[]{disabled, pressed, H.a_2.b(highlight, color), color};
      int[][] states = new int[][]{p.R0_2.b, p.R0_2.d, p.R0_2.c, p.R0_2.f};
      return new ColorStateList(states, colors);
   }

   public static LayerDrawable createLayerDrawable(p.L0_2 provider, Context context, int dimenId) {
      int size = context.getResources().getDimensionPixelSize(dimenId);
      Drawable progressDrawable = provider.f(context, 2131165288);
      Drawable secondaryDrawable = provider.f(context, 2131165289);
      BitmapDrawable background;
      BitmapDrawable progress;
      // The bitmap is reused only when it already has exactly the requested size; otherwise the
      // drawable is redrawn into a new size-by-size bitmap.
      if (progressDrawable instanceof BitmapDrawable && progressDrawable.getIntrinsicWidth() == size
              && progressDrawable.getIntrinsicHeight() == size) {
         background = (BitmapDrawable)progressDrawable;
         progress = new BitmapDrawable(background.getBitmap());
      } else {
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         progressDrawable.setBounds(0, 0, size, size);
         progressDrawable.draw(canvas);
         background = new BitmapDrawable(bitmap);
         progress = new BitmapDrawable(bitmap);
      }

      // Only the progress layer repeats horizontally, so it tiles as the bar fills instead of
      // being stretched.
      progress.setTileModeX(Shader.TileMode.REPEAT);
      BitmapDrawable secondary;
      if (secondaryDrawable instanceof BitmapDrawable && secondaryDrawable.getIntrinsicWidth() == size
              && secondaryDrawable.getIntrinsicHeight() == size) {
         secondary = (BitmapDrawable)secondaryDrawable;
      } else {
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         secondaryDrawable.setBounds(0, 0, size, size);
         secondaryDrawable.draw(canvas);
         secondary = new BitmapDrawable(bitmap);
      }

      LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondary, progress});
      // The layer ids let the progress widget find its background, secondary and progress layers,
      // so the order of the array above must match them.
      layers.setId(0, android.R.id.background);
      layers.setId(1, android.R.id.secondaryProgress);
      layers.setId(2, android.R.id.progress);
      return layers;
   }

   public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
      PorterDuff.Mode tintMode = mode;
      // A null mode falls back to the default tint mode instead of being passed on.
      if (mode == null) {
         tintMode = p.r_2.b;
      }

      drawable.mutate().setColorFilter(p.r_2.c(color, tintMode));
   }

   /**
    * Returns null for ids it does not know, so callers must handle that; this method casts the
    * id-list fields and needs the no-argument constructor.
    */
   public ColorStateList getColorStateList(Context context, int id) {
      if (id == 2131165245) {
         return y0.E_2.z(context, 2131034133);
      } else if (id == 2131165291) {
         return y0.E_2.z(context, 2131034136);
      } else if (id == 2131165290) {
         int[][] states = new int[3][];
         int[] colors = new int[3];
         ColorStateList trackColors = p.R0_2.d(context, 2130903350);
         // When the track colour has states, its own disabled colour is reused; otherwise the
         // disabled colour comes from the theme attribute.
         if (trackColors != null && trackColors.isStateful()) {
            states[0] = p.R0_2.b;
            colors[0] = trackColors.getColorForState(p.R0_2.b, 0);
            states[1] = p.R0_2.e;
            colors[1] = p.R0_2.c(context, 2130903299);
            states[2] = p.R0_2.f;
            colors[2] = trackColors.getDefaultColor();
         } else {
            states[0] = p.R0_2.b;
            colors[0] = p.R0_2.b(context, 2130903350);
            states[1] = p.R0_2.e;
            colors[1] = p.R0_2.c(context, 2130903299);
            states[2] = p.R0_2.f;
            colors[2] = p.R0_2.c(context, 2130903350);
         }

         return new ColorStateList(states, colors);
      } else if (id == 2131165233) {
         id = p.R0_2.c(context, 2130903297);
         return createColorStateList(context, id);
      } else if (id == 2131165227) {
         return createColorStateList(context, 0);
      } else if (id == 2131165232) {
         id = p.R0_2.c(context, 2130903295);
         return createColorStateList(context, id);
      } else if (id != 2131165286 && id != 2131165287) {
         if (contains((int[]) insertAdapter, id)) {
            return p.R0_2.d(context, 2130903301);
         } else if (contains((int[]) queryAdapter, id)) {
            return y0.E_2.z(context, 2131034132);
         } else if (contains((int[]) queryAdapterTwo, id)) {
            return y0.E_2.z(context, 2131034131);
         } else if (id == 2131165283) {
            return y0.E_2.z(context, 2131034134);
         } else {
            return null;
         }
      } else {
         return y0.E_2.z(context, 2131034135);
      }
   }

   public long insertCategory(Category category) {
      l0.y_2 db = (MoneyDatabase_Impl)this.database;
      // b() is called before the transaction starts, matching getIncome.
      db.b();
      db.c();

      try {
         long rowId = ((H0.b_2)this.insertAdapter).j(category);
         db.p();
         return rowId;
      } finally {
         db.j();
      }
   }

   /**
    * Runs the same insert off the calling thread as a suspend call; TransactionCallable case 0
    * does the insert inside a transaction.
    */
   public Object insert(Category category, Q1.c_2 continuation) {
      TransactionCallable callable = new TransactionCallable(this, category, 0);
      return l0.i_2.c((MoneyDatabase_Impl)this.database, callable, continuation);
   }
}
