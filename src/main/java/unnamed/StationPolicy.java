/*
 * Contract for a policy over Candidate objects: membership test, add and remove, readiness check,
 * copying, and separate offer and accept checks.
 */
package unnamed;

public interface StationPolicy {
    boolean isReady();

    void add(Candidate candidate);

    void remove(Candidate candidate);

    StationPolicy copy();

    boolean contains(Candidate candidate);

    boolean offer(Candidate candidate);

    boolean accept(Candidate candidate);
}
