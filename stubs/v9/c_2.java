// Stand-in for Firebase's events.Publisher (type only: handed to DataCollectionSettings).
package v9;

public interface c_2 {
}
