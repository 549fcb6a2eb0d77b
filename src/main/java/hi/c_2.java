package hi;

import com.google.zxing.WriterException;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

/**
 * Encodes the given contents in the given format.
 */
public interface c_2 {

  /**
   * Any encoding failure reaches the caller as a checked WriterException.
   */
  BitMatrix c(String contents, BarcodeFormat format, Map hints) throws WriterException;

}
