package rewards;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the reward claim: a failed claim leaves the card as it is (the server keeps
 * the bonus unclaimed, so a later claim can still credit it).
 */
public final class ShimmerViewHolder implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
