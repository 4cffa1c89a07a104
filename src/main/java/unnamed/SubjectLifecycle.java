package unnamed;

/**
 * A page of installed topics: scans them again (the source picker asks when the topics page shows).
 */
public interface SubjectLifecycle {

    void reloadSubjects();
}
