/*
 * Shows potential profits for a day, week or month chosen with radio buttons, starting from the
 * "profit_type" argument or from DAY. Each load cancels the previous request and then receives two
 * lists in turn, from loadProfits and then fetchProfits, redrawing the rows each time. Errors go
 * to ErrorHandler, and the subscriptions end with the view, so a late response cannot touch views
 * that are gone.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.PotentialProfit;
import com.pelridor.smartagent.model.ProfitType;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The potential profits of the last day, week or month ("profit_type"): the stored ones, then the
 * server's.
 */
public class DashboardFragment extends Fragment implements FragmentCallbacks {

    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public String period;
    public ViewGroup profitsItems;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profitsItems = view.findViewById(R.id.profits_items);
        emptyView = view.findViewById(R.id.empty);
        Bundle args = getArguments();
        // A missing bundle or key falls back to DAY; with "profit_type" set to WEEK, the week
        // button is checked and the week is loaded.
        period = args != null && args.getString("profit_type") != null ? args.getString("profit_type") : ProfitType.DAY;
        RadioGroup periods = view.findViewById(R.id.periods);
        // check runs before the listener is attached, so the initial selection does not start a
        // second load alongside the one below.
        periods.check(ProfitType.WEEK.equals(period) ? R.id.period_week
                : ProfitType.MONTH.equals(period) ? R.id.period_month : R.id.period_day);
        periods.setOnCheckedChangeListener((group, checkedId) -> load(checkedId == R.id.period_week ? ProfitType.WEEK
                : checkedId == R.id.period_month ? ProfitType.MONTH : ProfitType.DAY));
        load(period);
    }

    public final void load(String period) {
        this.period = period;
        // Clearing first drops a still-running load, so a slow response for the old period cannot
        // overwrite the new one.
        subscriptions.clear();
        Repository repository = AppDependencies.getNotificationRepository();
        // concatDelayError subscribes to the fetch only after the stored list completes and holds
        // any error until both have run, so a failed stored read still lets the fetch try.
        subscriptions.add(Observable.concatDelayError(repository.loadProfits(period), repository.fetchProfits(period))
                .subscribeOn(Schedulers.io())
                // delayError: a failed fetch must not overtake the stored profits on the way
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(this::showProfits, error -> ErrorHandler.handle(requireContext(), this, error)));
    }

    public final void showProfits(List<PotentialProfit> profits) {
        // Rows are rebuilt on every emission, so the second list replaces the first instead of
        // being appended to it.
        profitsItems.removeAllViews();
        for (PotentialProfit profit : profits) {
            // Each row has two lines: first the PNR id and the profit with a plus sign, then the
            // date and the original price, both prices formatted in the profit's currency.
            new TextRow(TextRow.lines(profit.realmGet$pnrId() + "  +" + PriceFormatter.format(profit.realmGet$profit(), profit.realmGet$currency()),
                    DateFormatter.format(profit.realmGet$date()) + "  " + getString(R.string.original_price,
                            PriceFormatter.format(profit.realmGet$origPrice(), profit.realmGet$currency()))))
                    .addTo(profitsItems);
        }
        // The empty view reflects only the latest emission, so an empty stored list followed by
        // fetched profits ends up hidden.
        emptyView.setVisibility(profits.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(requireContext(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }
}
