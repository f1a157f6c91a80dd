/*
 * Runs a first load request and starts a second one only after add reports on a request other than
 * second, with most methods holding a lock passed in by the caller. Each request has an int state:
 * 3 at start and after clear, 1 while running, 2 after pause, 4 after remove and 5 after add. The
 * first and second fields are set from outside and must be non-null before begin or clear. The
 * contains, offer and accept checks pass only when the parent, if any, agrees and the request is
 * first, or is second once first has reached 5.
 */
package unnamed;

/** A coordinator that coordinates two requests, a primary, and a fallback. */
public final class RequestPairCoordinator implements StationPolicy, LoadRequest {

  public volatile LoadRequest first;
  public volatile LoadRequest second;
  public final Object requestLock;
  public int firstState = 3;
  public int secondState = 3;
  public final StationPolicy parent;

  public RequestPairCoordinator(Object requestLock, StationPolicy parent) {
    this.requestLock = requestLock;
    this.parent = parent;
  }

  @Override
  public void clear() {
    synchronized (requestLock) {
      firstState = 3;
      // First is always cleared, but second only if it has left state 3. For example, after begin
      // alone second stays at 3 and is not touched.
      first.clear();

      if (secondState != 3) {
        secondState = 3;
        second.clear();
      }
    }
  }

  @Override
  public void begin() {
    synchronized (requestLock) {
      // Only first starts here; second waits for add.
      if (firstState != 1) {
        firstState = 1;
        first.begin();
      }
    }
  }

  @Override
  public void pause() {
    synchronized (requestLock) {
      if (firstState == 1) {
        firstState = 2;
        first.pause();
      }
      if (secondState == 1) {
        secondState = 2;
        second.pause();
      }
    }
  }

  @Override
  public boolean isRunning() {
    synchronized (requestLock) {
      return firstState == 1 || secondState == 1;
    }
  }

  @Override
  public boolean isReady() {
    synchronized (requestLock) {
      return first.isReady() || second.isReady();
    }
  }

  @Override
  public boolean isEquivalentTo(LoadRequest other) {
    if (!(other instanceof RequestPairCoordinator)) {
      return false;
    }
    RequestPairCoordinator that = (RequestPairCoordinator) other;
    return first.isEquivalentTo(that.first) && second.isEquivalentTo(that.second);
  }

  @Override
  public boolean isFailed() {
    synchronized (requestLock) {
      return firstState == 4 || secondState == 4;
    }
  }

  @Override
  public boolean isCleared() {
    synchronized (requestLock) {
      return firstState == 3 && secondState == 3;
    }
  }

  @Override
  public void add(LoadRequest request) {
    synchronized (requestLock) {
      // Second reaching 5 is reported to the parent with this coordinator, not the inner request.
      if (request.equals(second)) {
        secondState = 5;
        if (parent != null) {
          parent.add(this);
        }
        return;
      }

      // Any other request is taken as first's result, and second starts unless it is already
      // running.
      firstState = 5;
      if (secondState != 1) {
        secondState = 1;
        second.begin();
      }
    }
  }

  @Override
  public void remove(LoadRequest request) {
    synchronized (requestLock) {
      if (request.equals(first)) {
        firstState = 4;
      } else if (request.equals(second)) {
        secondState = 4;
      }
      if (parent != null) {
        parent.remove(this);
      }
    }
  }

  @Override
  public StationPolicy copy() {
    synchronized (requestLock) {
      // A root coordinator returns itself.
      return parent != null ? parent.copy() : this;
    }
  }

  @Override
  public boolean contains(LoadRequest request) {
    synchronized (requestLock) {
      return (parent == null || parent.contains(this)) && matchesEither(request);
    }
  }

  @Override
  public boolean offer(LoadRequest request) {
    synchronized (requestLock) {
      return (parent == null || parent.offer(this)) && matchesEither(request);
    }
  }

  @Override
  public boolean accept(LoadRequest request) {
    synchronized (requestLock) {
      return (parent == null || parent.accept(this)) && matchesEither(request);
    }
  }

  public boolean matchesEither(LoadRequest request) {
    // For example, with firstState 4 only first matches; second matches only once firstState is 5.
    return request.equals(first) || (firstState == 5 && request.equals(second));
  }
}
