// Stand-in for Play services' ApiException: a failed Google API call with its status code.
package api;

public class ApiException extends Exception {

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
