/*
 * Receives the push registration token once Firebase's async task completes and passes it to
 * WebEngage. If the task failed, getResult throws, and that exception is only printed.
 */
package in.telnetec.fantasy;

import com.webengage.sdk.android.WebEngage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RegistrationTokenListener implements OnCompleteListener<String> {
    @Override
    public final void onComplete(Task<String> task) {
        try {
            String regID = task.getResult();
            WebEngage.get().setRegistrationID(regID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
