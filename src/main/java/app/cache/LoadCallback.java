/*
 * Callback contract that reports a failed key path with its index, siblings and parent, or
 * delivers a ready value with its Lottie callback.
 */
package app.cache;

import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public interface LoadCallback 
{
    void onFailed(KeyPath item, int index, List<KeyPath> items, KeyPath parent);

    <T> void onResourceReady(T value, LottieValueCallback<T> callback);
}
