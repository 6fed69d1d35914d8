/*
 * Combines three roles, selected by the constructor used: Room data access for the category table,
 * a holder for six views of one layout, and a table of drawable ids that getColorStateList maps to
 * tint lists. The query and write methods cast the database field back to MoneyDatabase_Impl. They
 * run reads through DBUtil or DaoQueryCallable and run inserts through the insertion adapter
 * inside a transaction. Calling them on an instance built by another constructor throws
 * ClassCastException. getIncome and insertCategory also assert that they are not on the main
 * thread. The other tint helpers are static, while getColorStateList reads the int arrays filled
 * by the no-argument constructor.
 */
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;
import androidx.core.graphics.ColorUtils;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.kb404.money.data.MoneyDatabase_Impl;

// The fields hold different objects depending on the constructor used:
// database adapters, views of a layout, or drawable id lists for tinting.
public final class CategoryDao {
   /**
    * Holds an InsertionAdapter, the first button, or the id set that getColorStateList searches
    * first, depending on which constructor ran.
    */
   public final Object insertAdapter;
   /**
    * Holds the MoneyDatabase_Impl, the layout's root ConstraintLayout, or an id list; every
    * database method casts it back to MoneyDatabase_Impl.
    */
   public final Object database;
   public final Object updateAdapter;
   /**
    * In the no-argument form this id set maps to a single fixed color state list resource in
    * getColorStateList.
    */
   public final Object deleteAllStatement;
   public final Object deleteByIdStatement;
   public final Object insertIgnoreAdapter;
   /** The database under the name some screens read (null unless the database constructor ran). */
   public final MoneyDatabase_Impl db;

   // The theme state sets of the tint lists (as appcompat's ThemeUtils keeps them).
   static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
   static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
   static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
   static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
   /**
    * Matches every state, so it must come last in each states array: ColorStateList returns the
    * color of the first entry whose set matches.
    */
   static final int[] EMPTY_STATE_SET = new int[0];

   /**
    * Builds every adapter and statement over the same database; db and database refer to the same
    * object, so either name reaches it.
    */
   public CategoryDao(MoneyDatabase_Impl database) {
      this.database = database;
      this.db = database;
      this.insertAdapter = new InsertionAdapter(database, 9);
      this.insertIgnoreAdapter = new InsertionAdapter(database, 10);
      this.updateAdapter = new UpdateAdapter(database, 2);
      this.deleteAllStatement = new MoneyDeleteStatement(database, 22);
      this.deleteByIdStatement = new MoneyDeleteStatement(database, 23);
   }

   /**
    * View-holder form: db is null and the database-named fields carry views, so no query or write
    * method may be called on this instance.
    */
   public CategoryDao(ConstraintLayout root, Button firstButton, Button secondButton, TextView textView, ProgressBar progressBar, TextView secondTextView) {
      this.db = null;
      this.database = root;
      this.insertAdapter = firstButton;
      this.insertIgnoreAdapter = secondButton;
      this.updateAdapter = textView;
      this.deleteAllStatement = progressBar;
      this.deleteByIdStatement = secondTextView;
   }

   /**
    * Tint-table form: getColorStateList searches insertAdapter, deleteAllStatement and
    * deleteByIdStatement as id sets; the arrays in database, insertIgnoreAdapter and updateAdapter
    * are stored but not read by it.
    */
   public CategoryDao() {
      int[] colorFilterIds = new int[]{
              2131165301,
              2131165299,
              2131165225
      };
      this.database = colorFilterIds;
      this.db = null;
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
      this.insertIgnoreAdapter = activatedIds;
      int[] multiplyIds = new int[]{
              2131165274,
              2131165240,
              2131165273
      };
      this.updateAdapter = multiplyIds;
      int[] stateListIds = new int[]{
              2131165292,
              2131165302
      };
      this.deleteAllStatement = stateListIds;
      int[] checkableIds = new int[]{
              2131165228,
              2131165234,
              2131165229,
              2131165235
      };
      this.deleteByIdStatement = checkableIds;
   }

   /**
    * Reads the income value of one category row. When no row has this id the cursor is empty and
    * the result is 0, so a missing id looks the same as a stored 0. Example: id 42 absent, so
    * moveToFirst is false and the fallback 0 is returned.
    */
   public int getIncome(long id) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT income from category_table WHERE id=? LIMIT 1", 1);
      query.bindLong(1, id);
      RoomDatabase db = (MoneyDatabase_Impl)this.database;
      // Room throws here when called on the main thread, before any cursor is opened.
      db.assertNotMainThread();
      int fallback = 0;
      Cursor cursor = DBUtil.query(db, query, false, null);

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
         // Closing the cursor and releasing the pooled query run even if getInt throws, so the
         // query always goes back to Room's pool.
         cursor.close();
         query.release();
      }

      return income;
   }

   /**
    * Linear scan that stops at the first match; an empty array gives false and a null array
    * throws. Example: contains({5, 7}, 7) checks 5, then finds 7 at index 1 and returns true.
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

   /**
    * Builds a four-entry list. Disabled uses the theme's disabled color, pressed and focused both
    * use the highlight laid over the given color, and every other state uses the color itself.
    * Disabled comes first so it wins over pressed. Example: a fully transparent highlight
    * composited over the color leaves it unchanged, so pressed and focused look like the rest
    * state.
    */
   public static ColorStateList createColorStateList(Context context, int color) {
      int highlight = ThemeUtils.getThemeAttrColor(context, 2130903300);
      int disabled = ThemeUtils.getDisabledThemeAttrColor(context, 2130903297);
      int pressed = ColorUtils.compositeColors(highlight, color);
      int[] colors = new int[]{disabled, pressed, ColorUtils.compositeColors(highlight, color), color};
      int[][] states = new int[][]{DISABLED_STATE_SET, PRESSED_STATE_SET, FOCUSED_STATE_SET, EMPTY_STATE_SET};
      return new ColorStateList(states, colors);
   }

   /**
    * Builds a three-layer drawable from size-by-size tiles, where size is the dimension's pixel
    * size. A source that is already a BitmapDrawable of exactly that size is used as is. Any other
    * source is drawn into a new ARGB_8888 bitmap of that size. The background and progress layers
    * share one bitmap.
    */
   public static LayerDrawable createLayerDrawable(ResourceManagerInternal provider, Context context, int dimenId) {
      int size = context.getResources().getDimensionPixelSize(dimenId);
      Drawable progressDrawable = provider.getDrawable(context, 2131165288);
      Drawable secondaryDrawable = provider.getDrawable(context, 2131165289);
      BitmapDrawable background;
      BitmapDrawable progress;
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

      // Only the progress layer repeats its tile across the width; the background and secondary
      // layers keep default tiling.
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
      // Indices 0 to 2 follow the array order above; the ids let a progress-style view find each
      // layer by its android.R.id name.
      layers.setId(0, android.R.id.background);
      layers.setId(1, android.R.id.secondaryProgress);
      layers.setId(2, android.R.id.progress);
      return layers;
   }

   /**
    * A null mode falls back to SRC_IN, which keeps the drawable's shape and replaces its colors
    * with the tint. mutate() comes first so that the filter goes on this drawable's own state and
    * not on one shared with other drawables from the same resource.
    */
   public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
      PorterDuff.Mode tintMode = mode;
      if (mode == null) {
         tintMode = PorterDuff.Mode.SRC_IN;
      }

      drawable.mutate().setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(color, tintMode));
   }

   /**
    * Maps a drawable id to its tint list by testing the explicit ids first, then the three id sets
    * from the no-argument constructor, and returns null when nothing matches. The array casts
    * throw ClassCastException on an instance built by another constructor.
    */
   public ColorStateList getColorStateList(Context context, int id) {
      if (id == 2131165245) {
         return AppCompatResources.getColorStateList(context, 2131034133);
      } else if (id == 2131165291) {
         return AppCompatResources.getColorStateList(context, 2131034136);
      } else if (id == 2131165290) {
         // Three entries, disabled, checked and everything else, in that order so that the empty
         // set stays last.
         int[][] states = new int[3][];
         int[] colors = new int[3];
         ColorStateList trackColors = ThemeUtils.getThemeAttrColorStateList(context, 2130903350);
         // When the theme attribute already holds a stateful list, its disabled and default colors
         // are reused; otherwise getDisabledThemeAttrColor derives the disabled color from the
         // plain theme color.
         if (trackColors != null && trackColors.isStateful()) {
            states[0] = DISABLED_STATE_SET;
            colors[0] = trackColors.getColorForState(DISABLED_STATE_SET, 0);
            states[1] = CHECKED_STATE_SET;
            colors[1] = ThemeUtils.getThemeAttrColor(context, 2130903299);
            states[2] = EMPTY_STATE_SET;
            colors[2] = trackColors.getDefaultColor();
         } else {
            states[0] = DISABLED_STATE_SET;
            colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, 2130903350);
            states[1] = CHECKED_STATE_SET;
            colors[1] = ThemeUtils.getThemeAttrColor(context, 2130903299);
            states[2] = EMPTY_STATE_SET;
            colors[2] = ThemeUtils.getThemeAttrColor(context, 2130903350);
         }

         return new ColorStateList(states, colors);
      } else if (id == 2131165233) {
         // From here on id holds a color value, not a drawable id.
         id = ThemeUtils.getThemeAttrColor(context, 2130903297);
         return createColorStateList(context, id);
      } else if (id == 2131165227) {
         // A base color of 0 is fully transparent, so pressed and focused show only the highlight
         // and the rest state is transparent.
         return createColorStateList(context, 0);
      } else if (id == 2131165232) {
         id = ThemeUtils.getThemeAttrColor(context, 2130903295);
         return createColorStateList(context, id);
      } else if (id != 2131165286 && id != 2131165287) {
         if (contains((int[]) insertAdapter, id)) {
            return ThemeUtils.getThemeAttrColorStateList(context, 2130903301);
         } else if (contains((int[]) deleteAllStatement, id)) {
            return AppCompatResources.getColorStateList(context, 2131034132);
         } else if (contains((int[]) deleteByIdStatement, id)) {
            return AppCompatResources.getColorStateList(context, 2131034131);
         } else if (id == 2131165283) {
            return AppCompatResources.getColorStateList(context, 2131034134);
         } else {
            return null;
         }
      } else {
         return AppCompatResources.getColorStateList(context, 2131034135);
      }
   }

   /**
    * Inserts inside a transaction and returns the new row id. setTransactionSuccessful is reached
    * only when the insert returns normally, so an exception leaves it unset and endTransaction
    * rolls back. The finally block runs even after the return.
    */
   public long insertCategory(Category category) {
      RoomDatabase db = (MoneyDatabase_Impl)this.database;
      db.assertNotMainThread();
      db.beginTransaction();

      try {
         long rowId = ((InsertionAdapter)this.insertAdapter).insertAndReturnId(category);
         db.setTransactionSuccessful();
         return rowId;
      } finally {
         db.endTransaction();
      }
   }

   /**
    * Runs the same insert off the calling thread as a suspend call; CategoryWriteCallable case 0
    * does the insert inside a transaction.
    */
   /** The sign of a category (income column), as other callers name getIncome. */
   public int getSign(long id) {
      return getIncome(id);
   }

   /** insertCategory, as the synchronous callers name it; returns the new id. */
   public long insert(Category category) {
      return insertCategory(category);
   }

   /** The number of categories. */
   public int count() {
      // Case 2 of DaoQueryCallable reads the single value and releases the query itself; a null
      // from an empty cursor or a NULL value becomes 0.
      Integer count = (Integer) new DaoQueryCallable(this, RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM category_table", 0), 2).call();
      return count == null ? 0 : count;
   }

   /** The category with this name and sign, or null. */
   public Category findByName(String name, int income) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category_table WHERE category = ? AND income = ? LIMIT 1", 2);
      query.bindString(1, name);
      query.bindLong(2, income);
      // Case 0 maps each row to a Category; LIMIT 1 keeps the list to at most one entry, and an
      // empty list gives null.
      java.util.List list = (java.util.List) new DaoQueryCallable(this, query, 0).call();
      return list == null || list.isEmpty() ? null : (Category) list.get(0);
   }

   /**
    * Suspend form of insert: Room runs the callable with inTransaction set, and the returned
    * Object is the Kotlin suspension marker while the work is pending.
    */
   public Object insert(Category category, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      CategoryWriteCallable callable = new CategoryWriteCallable(this, category, 0);
      return androidx.room.CoroutinesRoom.execute((MoneyDatabase_Impl)this.database, true, callable, continuation);
   }
}
