/*
 * Splits a simple polygon, given as interleaved x,y coordinates, into triangles by ear clipping
 * and returns the vertex indices in triples. triangulate first fills the shared fields: coords,
 * count, and order, which is the same array as hull's items. It then records a sign for each
 * corner. previousIndex, nextIndex and cornerOrientation read those fields, so they only give
 * meaningful results once triangulate has set them. Each pass clips one corner whose triangle
 * holds no non-convex vertex, removes it from both lists, and recomputes its neighbours until
 * three remain. All lists are instance fields reused on every call, so the next call overwrites
 * the returned list.
 */
package app.navi.lbs;

public final class Triangulator {
    /**
     * Its items array is the working order of the remaining vertex indices; clipped corners are
     * removed from it.
     */
    public final ShortList hull = new ShortList();
    /**
     * Runs parallel to hull: entry i is the sign of the corner at order[i].
     */
    public final IntList cornerSigns = new IntList();
    public final ShortList triangles = new ShortList();
    /**
     * Holds the caller's array itself, not a copy.
     */
    public double[] coords;
    public short[] order;
    /**
     * Number of corners still left to clip.
     */
    public int count;

    public final ShortList triangulate(double[] points) {
        // An odd trailing value is ignored. With fewer than three points, no triangle is emitted
        // and the list comes back empty.
        int pointCount = points.length / 2;
        coords = points;
        count = pointCount;
        hull.size = 0;
        hull.ensureCapacity(pointCount);
        hull.size = pointCount;
        // order is taken after ensureCapacity, so it shares hull's final array and sees each
        // removal.
        order = hull.items;
        // The sign tests expect clockwise order: the indices are kept when the signed area shows
        // clockwise points, else reversed (with 4 points, [3,2,1,0]).
        double area = 0;
        // This is the shoelace sum over each edge from previous to current. For the unit square
        // (0,0),(1,0),(1,1),(0,1) the terms are 0, 0, 1 and 1, giving a sum of 2.
        for (int i = 0, previous = pointCount - 1; i < pointCount; previous = i++) {
            area += points[previous * 2] * points[i * 2 + 1] - points[i * 2] * points[previous * 2 + 1];
        }
        for (int i = 0; i < pointCount; i++) {
            order[i] = (short) (area < 0 ? i : pointCount - 1 - i);
        }

        cornerSigns.size = 0;
        // Each entry holds the sign of the corner at the same position in order (-1, 0 or 1).
        int requiredCapacity = cornerSigns.size + pointCount;
        if (requiredCapacity > cornerSigns.items.length) {
            cornerSigns.resize(Math.max(8, requiredCapacity));
        }
        for (int i = 0; i < pointCount; i++) {
            int orientationVal = cornerOrientation(i);
            int[] items = cornerSigns.items;
            int size = cornerSigns.size;
            if (size == items.length) {
                items = cornerSigns.resize(Math.max(8, (int) (size * 1.75F)));
            }
            items[cornerSigns.size++] = orientationVal;
        }

        triangles.size = 0;
        // A polygon of n points yields n minus 2 triangles; for example, 5 points give 9 indices.
        triangles.ensureCapacity(Math.max(0, pointCount - 2) * 3);

        // signs is the same array as cornerSigns.items, so the removals below are visible through
        // it.
        int[] signs = cornerSigns.items;

        while (count > 3) {
            boolean earFound = false;
            int earIndex = 0;

            for (int i = 0; i < count; i++) {
                // A corner with sign -1 is never tried as an ear tip.
                if (signs[i] == -1) {
                    continue;
                }
                int previousIndex = this.previousIndex(i);
                int nextIndex = this.nextIndex(i);
                int previousHullIndex = order[previousIndex] * 2;
                int currentHullIndex = order[i] * 2;
                int nextHullIndex = order[nextIndex] * 2;
                double previousX = coords[previousHullIndex];
                double previousY = coords[previousHullIndex + 1];
                double currentX = coords[currentHullIndex];
                double currentY = coords[currentHullIndex + 1];
                double nextX = coords[nextHullIndex];
                double nextY = coords[nextHullIndex + 1];
                boolean hasPointInside = false;

                // Walks from the vertex after next up to, but not including, previous. Only
                // corners with sign 0 or -1 are tested.
                int testIndex = nextIndex;
                do {
                    testIndex = this.nextIndex(testIndex);
                    if (testIndex == previousIndex) {
                        break;
                    }
                    if (signs[testIndex] == 1) {
                        continue;
                    }
                    int testHullIndex = order[testIndex] * 2;
                    double testX = coords[testHullIndex];
                    double testY = coords[testHullIndex + 1];
                    // Uses >= 0, so a vertex on an edge or at a corner of the candidate triangle
                    // counts as inside and rejects the ear.
                    if (orientation(nextX, nextY, previousX, previousY, testX, testY) >= 0
                            && orientation(previousX, previousY, currentX, currentY, testX, testY) >= 0
                            && orientation(currentX, currentY, nextX, nextY, testX, testY) >= 0) {
                        hasPointInside = true;
                        break;
                    }
                } while (true);

                if (!hasPointInside) {
                    earFound = true;
                    earIndex = i;
                    break;
                }
            }

            // Falls back to the first corner not signed -1, even if its triangle holds a vertex.
            // If every corner is -1, index 0 is clipped.
            if (!earFound) {
                earIndex = 0;
                for (int i = 0; i < count; i++) {
                    if (signs[i] != -1) {
                        earFound = true;
                        earIndex = i;
                        break;
                    }
                }
            }

            // Each triple is emitted as previous, tip, next.
            triangles.add(order[this.previousIndex(earIndex)]);
            triangles.add(order[earIndex]);
            triangles.add(order[this.nextIndex(earIndex)]);

            // Remove the ear tip from both lists.
            int hullSize = hull.size;
            if (earIndex >= hullSize) {
                throw new IndexOutOfBoundsException("index can't be >= size: " + earIndex + " >= " + hull.size);
            }
            short[] hullArray = hull.items;
            hull.size = hullSize - 1;
            if (hull.ordered) {
                System.arraycopy(hullArray, earIndex + 1, hullArray, earIndex, hull.size - earIndex);
            } else {
                hullArray[earIndex] = hullArray[hull.size];
            }

            int signCount = cornerSigns.size;
            if (earIndex >= signCount) {
                throw new IndexOutOfBoundsException("index can't be >= size: " + earIndex + " >= " + cornerSigns.size);
            }
            int[] signItems = cornerSigns.items;
            cornerSigns.size = signCount - 1;
            if (cornerSigns.ordered) {
                System.arraycopy(signItems, earIndex + 1, signItems, earIndex, cornerSigns.size - earIndex);
            } else {
                signItems[earIndex] = signItems[cornerSigns.size];
            }
            count--;

            int previousCorner = this.previousIndex(earIndex);
            // Assumes the entry after the tip now sits at earIndex, or at 0 when the tip was last.
            // Example: with count 5 and tip 4, count drops to 4 and corners 3 and 0 are
            // recomputed.
            int nextCorner = earIndex == count ? 0 : earIndex;
            signs[previousCorner] = cornerOrientation(previousCorner);
            signs[nextCorner] = cornerOrientation(nextCorner);
        }

        // The last three remaining indices form the final triangle.
        if (count == 3) {
            triangles.add(order[0]);
            triangles.add(order[1]);
            triangles.add(order[2]);
        }

        return triangles;
    }

    /**
     * Wraps around using the current count, so it is valid only for 0 to count minus 1.
     */
    public final int previousIndex(int i) {
        return i == 0 ? this.count - 1 : i - 1;
    }

    public final int nextIndex(int i) {
        return (i + 1) % this.count;
    }

    /**
     * Takes the sign of the turn made at corner i, using the neighbours in the current order.
     */
    public final int cornerOrientation(int i) {
        int prevHullIndex = order[previousIndex(i)] * 2;
        int currentHullIndex = order[i] * 2;
        int nextHullIndex = order[(i + 1) % count] * 2;
        double prevX = coords[prevHullIndex];
        double prevY = coords[prevHullIndex + 1];
        double currentX = coords[currentHullIndex];
        double currentY = coords[currentHullIndex + 1];
        double nextX = coords[nextHullIndex];
        double nextY = coords[nextHullIndex + 1];
        return orientation(prevX, prevY, currentX, currentY, nextX, nextY);
    }

    /**
     * Example: (0,0), (1,0), (1,1) gives -1; the same points in reverse give 1; collinear points
     * give 0.
     */
    public static int orientation(double prevX, double prevY, double currentX, double currentY, double nextX, double nextY) {
        double area = (currentY - prevY) * nextX + ((prevY - nextY) * currentX + (nextY - currentY) * prevX);
        return (int) Math.signum(area);
    }
}
