package services;

/**
 * Stand-in for the Google Play services "repairable" exception, under the name the project catches.
 */
public class ServicesRepairableException extends Exception {
}
