/*
 * Single-method interface returning a StyleProvider; HomeStyle implements it.
 */
package unnamed;

public interface StyleProvider {

    StyleProvider getStyle();

}
