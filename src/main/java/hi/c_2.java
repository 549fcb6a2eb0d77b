package hi;

import com.google.zxing.WriterException;

import java.util.Map;

import ii.b_2;

/**
 * Encodes the given contents in the given format.
 */
public interface c_2 {

  /**
   * Any encoding failure reaches the caller as a checked WriterException.
   */
  b_2 c(String contents, a_2 format, Map hints) throws WriterException;

}
