/*
 * Names a raw androidx Consumer type so it can be implemented without type arguments.
 */
package unnamed;

import androidx.core.util.Consumer;

@SuppressWarnings("rawtypes")
public interface ResultConsumer extends Consumer {
}
