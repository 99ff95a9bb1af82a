/*
 * Wraps a string and answers substring checks on it; a null value makes contains return false
 * instead of throwing.
 */
package app.core;

public class ValueHolder
{
    private String value = "";

    public ValueHolder(String init) {
        setValue(init);
    }

    private String getValue() {
        return value;
    }
    private void setValue(String value) {
        this.value = value;
    }

    public boolean contains(String otherString) {
        return (getValue() != null && getValue().contains(otherString));
    }
}
