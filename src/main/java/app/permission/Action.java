/*
 * Defines a parameterless action that callers run through execute.
 */
package app.permission;

public interface Action {
    void execute();
}
