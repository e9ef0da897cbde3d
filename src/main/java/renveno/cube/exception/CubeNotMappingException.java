/*
 * Checked exception that carries only a message, handed straight to Exception.
 */
package renveno.cube.exception;

public class CubeNotMappingException extends Exception {

    public CubeNotMappingException(String message) {
        super(message);
    }
}
