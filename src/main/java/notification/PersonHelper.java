package notification;

import androidx.collection.ArraySet;
import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * The people of a notification before API 28, which takes them as strings (as androidx's
 * NotificationCompatBuilder does it).
 */
public final class PersonHelper {
    private PersonHelper() {
    }

    /** Each person as its legacy uri (uri, else "name:" + name). */
    public static List<String> getPeople(List<Person> persons) {
        if (persons == null) {
            return null;
        }
        List<String> people = new ArrayList<>(persons.size());
        for (Person person : persons) {
            people.add(person.resolveToLegacyUri());
        }
        return people;
    }

    /** Both lists, each entry once, the first list's first. */
    public static List<String> combineLists(List<String> first, List<String> second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        ArraySet<String> people = new ArraySet<>(first.size() + second.size());
        people.addAll(first);
        people.addAll(second);
        return new ArrayList<>(people);
    }
}
