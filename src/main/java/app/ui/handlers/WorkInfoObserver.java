/*
 * Watches the list of WorkManager job records for a data import and turns each state change into
 * progress bar, message and preference updates. Kind 0 drives the first-run screen and any other
 * kind drives the import screen. Every record in the list is handled in order: running ones update
 * progress and finished ones end the flow. On the first-run screen success closes the activity; on
 * the import screen it reports completion and schedules a backup. Failures hide the progress and
 * show an error text.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.kb404.money.ui.FirstActivity;
import com.kb404.money.ui.ImportActivity;

import java.util.List;

import androidx.work.WorkInfo;
import core.ActivityFirstBinding;
import databinding.ActivityImportBinding;

public final class WorkInfoObserver implements androidx.lifecycle.Observer {
    public final int kind;
    /**
     * Cast to FirstActivity for kind 0 and to ImportActivity otherwise.
     */
    public final androidx.appcompat.app.AppCompatActivity target;

    public WorkInfoObserver(int kind, androidx.appcompat.app.AppCompatActivity target) {
        this.kind = kind;
        this.target = target;
    }

    // Work states arrive as ordinals plus one: 2 running, 3 succeeded, 4 failed.
    @Override
    public final void onChanged(Object obj) {
        androidx.appcompat.app.AppCompatActivity target = this.target;
        switch (kind) {
            case 0: {
                List listOfWorkInfo = (List) obj;
                FirstActivity activity = (FirstActivity) target;
                // An empty list leaves the screen unchanged.
                if (!listOfWorkInfo.isEmpty()) {
                    for (WorkInfo workInfo : (List<WorkInfo>) listOfWorkInfo) {
                        int workState = workInfo.getState().ordinal() + 1;
                        if (2 == workState) {
                            // The progress starts as a boxed 0 and is replaced only by an Integer
                            // stored under PROGRESS, so a missing or non-integer value counts as
                            // 0.
                            Object progressValue = 0;
                            Object value = workInfo.getProgress().getKeyValueMap().get("PROGRESS");
                            if (value instanceof Integer) {
                                progressValue = value;
                            }
                            int progress = ((Number) progressValue).intValue();
                            Log.d("MoneyTag", "Progress: " + progress);
                            // A progress of 0 is skipped, so the bar is not reset to empty while
                            // the worker has not reported a value.
                            if (progress != 0) {
                                ActivityFirstBinding binding = activity.binding;
                                binding.progressBar.setProgress(progress);
                                activity.showImportProgress(progress);
                            }
                            continue;
                        }
                        // isFinished is also true for cancelled work, whose value 6 matches
                        // neither branch below, so cancellation changes nothing here.
                        if (workInfo.getState().isFinished()) {
                            int finalState = workInfo.getState().ordinal() + 1;
                            if (3 == finalState) {
                                ActivityFirstBinding binding = activity.binding;
                                binding.progressBar.setVisibility(View.GONE);
                                SharedPreferences sharedPreferences = activity.prefs;
                                // Clearing first_start before finish keeps the first-run screen
                                // from opening again after a successful import.
                                sharedPreferences.edit().putBoolean("first_start", false).apply();
                                activity.finish();
                                continue;
                            }
                            if (4 == finalState) {
                                ActivityFirstBinding binding = activity.binding;
                                binding.progressBar.setVisibility(View.GONE);
                                // This error text is fixed English rather than a resource string.
                                TextView errorText = (TextView) binding.errorText;
                                errorText.setVisibility(View.VISIBLE);
                                errorText.setText("Import error");
                            }
                        }
                    }
                }
                return;
            }
            default: {
                List listOfWorkInfo = (List) obj;
                ImportActivity activity = (ImportActivity) target;
                if (!listOfWorkInfo.isEmpty()) {
                    for (WorkInfo workInfo : (List<WorkInfo>) listOfWorkInfo) {
                        // The import screen logs every state name, including the enqueued and
                        // blocked states it otherwise ignores.
                        Log.d("MoneyTag", "State: ".concat(workInfo.getState().name()));
                        int workState = workInfo.getState().ordinal() + 1;
                        if (2 == workState) {
                            Object progressValue = 0;
                            Object value = workInfo.getProgress().getKeyValueMap().get("PROGRESS");
                            if (value instanceof Integer) {
                                progressValue = value;
                            }
                            int progress = ((Number) progressValue).intValue();
                            Log.d("MoneyTag", "Progress: " + progress);
                            if (progress != 0) {
                                ActivityImportBinding binding = activity.binding;
                                binding.progressBar.setProgress(progress);
                                activity.showImportProgress(progress);
                            }
                            continue;
                        }
                        if (workInfo.getState().isFinished()) {
                            // Success fills the bar to 100 and formats the progress text with 100,
                            // then clears first_start and schedules a backup tagged import.
                            if (3 == workState) {
                                ActivityImportBinding binding = activity.binding;
                                String message = activity.getString(2131755213);
                                binding.statusText.setText(message);
                                activity.binding.progressBar.setProgress(100);
                                String progressMessage = activity.getString(2131755218, Integer.valueOf(100));
                                binding.progressText.setText(progressMessage);
                                SharedPreferences sharedPreferences = activity.prefs;
                                sharedPreferences.edit().putBoolean("first_start", false).apply();
                                util.Analytics.scheduleBackup(activity, "import");
                                continue;
                            }
                            if (4 == workState) {
                                // The worker's own message under import_error is preferred; when
                                // it is missing, a generic resource string is used.
                                String error = workInfo.getOutputData().getString("import_error");
                                ActivityImportBinding binding = activity.binding;
                                binding.progressBar.setVisibility(View.GONE);
                                binding.progressText.setVisibility(View.GONE);
                                TextView statusText = binding.statusText;
                                statusText.setVisibility(View.VISIBLE);
                                if (error == null) {
                                    error = activity.getString(2131755215);
                                }
                                statusText.setText(error);
                                // Only on failure does the error group become visible, with the
                                // progress bar and its text hidden.
                                binding.errorGroup.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
