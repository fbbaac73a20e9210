package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the beans of the A/B-test config, read with Gson.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ABTestConfig {
}
