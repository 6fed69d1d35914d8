package app.ui.handlers;

import com.kb404.money.ui.WalletsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer that keeps the wallet list of {@link com.kb404.money.ui.WalletsActivity} up to date.
 */
public final class WalletsCacheObserver implements Function1 {

	private final WalletsActivity activity;

	public WalletsCacheObserver(WalletsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object op) {
		List list = (List) op;
		// The list is replaced in place rather than reassigned, so anything holding
		// activity.wallets sees the new contents; a null list is ignored.
		if (list != null) {
			activity.wallets.clear();
			activity.wallets.addAll(list);
		}
		return Unit.INSTANCE;
	}
}
