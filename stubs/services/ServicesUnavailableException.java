package services;

/**
 * Stand-in for the Google Play services "not available" exception, under the name the project catches.
 */
public class ServicesUnavailableException extends Exception {
}
