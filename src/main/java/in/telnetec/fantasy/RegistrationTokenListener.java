package in.telnetec.fantasy;

import com.webengage.sdk.android.WebEngage;

import tasks.CompletionListener;
import tasks.TaskResult;

public final class RegistrationTokenListener implements CompletionListener<String> {
    @Override
    public final void onComplete(TaskResult<String> task) {
        try {
            String regID = task.getResult();
            WebEngage.get().setRegistrationID(regID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
