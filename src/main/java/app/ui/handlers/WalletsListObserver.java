package app.ui.handlers;

import com.kb404.money.ui.WalletsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer for handling updates to the wallet list in {@link com.kb404.money.ui.WalletsActivity}.
 * Passes the new list to the wallets adapter.
 */
public final class WalletsListObserver implements Function1 {

	private final WalletsActivity activity;

	public WalletsListObserver(WalletsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		// A null list is ignored and the adapter keeps its previous data.
		if (list != null) {
			activity.walletsAdapter.setData(list);
		}
		return Unit.INSTANCE;
	}
}
