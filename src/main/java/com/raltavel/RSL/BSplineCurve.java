/*
 * Turns a list of screen points into a uniform cubic B-spline, approximates it with short straight
 * lines and draws those lines in yellow on a Canvas. computeSegments triples the first and last
 * points so the curve reaches them. It multiplies each window of four points by the fixed basis
 * matrix to get cubic coefficients, then by a per-instance forward-difference matrix, so it can
 * step along each span with additions instead of evaluating the polynomial. The resulting pieces
 * are kept in segments until the next computeSegments call, and draw renders them.
 * setSegmentsPerSpan only changes the resolution used by the next computeSegments.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Vector;

public class BSplineCurve {
    /**
     * Number of line pieces each span is split into unless a constructor or setSegmentsPerSpan
     * changes it.
     */
    private static final int DEFAULT_SEGMENTS = 35;
    /**
     * Line pieces in drawing order; the array can end in null slots when duplicate pieces were
     * skipped.
     */
    private Segment[] segments;
    /**
     * Uniform cubic B-spline basis scaled by 1/6; multiplied by a 4 x 2 matrix of four point
     * coordinates, row 0 gives the t cubed coefficient and row 3 the constant term.
     */
    private static double[][] BASIS_MATRIX = new double[4][4];

    static {
        BASIS_MATRIX[0][0] = -(1.0 / 6.0);
        BASIS_MATRIX[0][1] = 3.0 * (1.0 / 6.0);
        BASIS_MATRIX[0][2] = -3.0 * (1.0 / 6.0);
        BASIS_MATRIX[0][3] = 1.0 / 6.0;
        BASIS_MATRIX[1][0] = 3.0 * (1.0 / 6.0);
        BASIS_MATRIX[1][1] = -6.0 * (1.0 / 6.0);
        BASIS_MATRIX[1][2] = 3.0 * (1.0 / 6.0);
        BASIS_MATRIX[1][3] = 0.0;
        BASIS_MATRIX[2][0] = -3.0 * (1.0 / 6.0);
        BASIS_MATRIX[2][1] = 0.0;
        BASIS_MATRIX[2][2] = 3.0 * (1.0 / 6.0);
        BASIS_MATRIX[2][3] = 0.0;
        BASIS_MATRIX[3][0] = 1.0 / 6.0;
        BASIS_MATRIX[3][1] = 4.0 * (1.0 / 6.0);
        BASIS_MATRIX[3][2] = 1.0 / 6.0;
        BASIS_MATRIX[3][3] = 0.0;
    }

    /**
     * Forward-difference matrix for the current segmentsPerSpan, rebuilt by initBasis on every
     * computeSegments call.
     */
    private double[][] basisMatrix = new double[4][4];
    private int segmentsPerSpan = DEFAULT_SEGMENTS;

    /**
     * Multiplies a 4 x 4 matrix by a 4 x 2 matrix and fills only columns 0 and 1 (x and y) of
     * result. result must be a different array from both inputs, because it is zeroed before the
     * sums are taken.
     */
    private static void multiply(double[][] left, double[][] right, double[][] result) {
        int i, j, l;

        for (i = 0; i < 4; i++) {
            for (j = 0; j < 2; j++) {
                result[i][j] = 0.0;
            }
        }

        for (i = 0; i < 4; i++) {
            for (j = 0; j < 2; j++) {
                for (l = 0; l < 4; l++) {
                    result[i][j] += left[i][l] * right[l][j];
                }
            }
        }
    }

    private void initBasis(int segmentsPerSpan) {
        // Parameter step per line piece: with 35 pieces per span, delta is 1/35 and t runs 0,
        // 1/35, ..., 1. A value of 0 gives an infinite delta rather than throwing.
        double delta = 1.0 / (segmentsPerSpan);
        double t2, t3;

        // Initialize 4 x 4 basis matrix for evaluating a given cubic
        //  spline interval at specified resolution
        t2 = delta * delta;
        t3 = delta * t2;

        //Initialize forward difference matrix
        basisMatrix[0][0] = 0.0;
        basisMatrix[0][1] = 0.0;
        basisMatrix[0][2] = 0.0;
        basisMatrix[0][3] = 1.0;
        // Multiplied by coefficients a, b, c, d (t cubed down to constant), row 0 yields the start
        // point d, row 1 the first difference a*delta^3 + b*delta^2 + c*delta, row 2 the second
        // difference 6a*delta^3 + 2b*delta^2, and row 3 the constant third difference 6a*delta^3.
        basisMatrix[1][0] = t3;
        basisMatrix[1][1] = t2;
        basisMatrix[1][2] = delta;
        basisMatrix[1][3] = 0.0;
        basisMatrix[2][0] = 6 * t3;
        basisMatrix[2][1] = 2 * t2;
        basisMatrix[2][2] = 0.0;
        basisMatrix[2][3] = 0.0;
        basisMatrix[3][0] = basisMatrix[2][0];
        basisMatrix[3][1] = 0.0;
        basisMatrix[3][2] = 0.0;
        basisMatrix[3][3] = 0.0;
    }

    public BSplineCurve() {
        // Starts with an empty segment array so draw works before any points are given.
        computeSegments(new Point[0]);
    }

    public BSplineCurve(int segmentsPerSpan) {
        computeSegments(new Point[0]);        
        // The new resolution takes effect only on the next computeSegments; the empty result
        // already built is unaffected.
        setSegmentsPerSpan(segmentsPerSpan);
    }

    public void setSegmentsPerSpan(int segmentsPerSpan) {
        this.segmentsPerSpan = segmentsPerSpan;
    }

    public void draw(Canvas canvas, Paint paint) {
        // Stops at the first null, because pieces skipped as duplicates leave unused slots at the
        // end of the array.
        for (int i = 0; i < segments.length && segments[i] != null; i++) {
            drawSegment(canvas, paint, segments[i].x1, segments[i].y1, segments[i].x2, segments[i].y2);
        }
    }

    public void drawSegment(Canvas canvas, Paint paint, int x1, int y1, int x2, int y2) {
        // Overwrites the color of the caller's Paint on every piece.
        paint.setColor(Color.YELLOW);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public void computeSegments(Point[] controlPoints) {
        Vector<Point> input = new Vector<Point>();

        // end points are tripled so the curve passes through them
        for (int i = 0; i < controlPoints.length; i++) {
            // With a single control point this branch runs once and adds three copies, which
            // leaves no span; with n points, where n is two or more, the input holds n + 4
            // entries.
            if (i == 0 || i == controlPoints.length - 1) {
                input.addElement(new Point(controlPoints[i].x, controlPoints[i].y));
                input.addElement(new Point(controlPoints[i].x, controlPoints[i].y));
                input.addElement(new Point(controlPoints[i].x, controlPoints[i].y));
            } else {
                input.addElement(new Point(controlPoints[i].x, controlPoints[i].y));
            }
        }

        initBasis(segmentsPerSpan);

        int controlPointCount = input.size();
        double[][] geometry = new double[4][2];
        double[][] coefficients = new double[4][2];
        double[][] differences = new double[4][2];
        // Each span uses four consecutive inputs: for example, 4 control points give 8 inputs and
        // 8 - 3 = 5 spans.
        int segmentCount = controlPointCount - 3;


        if (segmentCount <= 0) {
            segments = new Segment[0];
            return;
        }

        // Sized for the case where no piece is skipped: 5 spans at 35 pieces each gives 175 slots.
        // A negative segmentsPerSpan makes this allocation throw.
        segments = new Segment[segmentCount * segmentsPerSpan];
        int ss = 0;
        Segment lastSegment = null;
        for (int curveSegment = 0; curveSegment < segmentCount; curveSegment++) {
            for (int knotConstraint = 3; knotConstraint >= 0; knotConstraint--) {
                // Points are loaded in reverse, so geometry row 0 is the span's last input and
                // evaluation runs from the end of the span toward its start.
                geometry[3 - knotConstraint][0] = input.elementAt(curveSegment + knotConstraint).x;
                geometry[3 - knotConstraint][1] = input.elementAt(curveSegment + knotConstraint).y;
            }

            multiply(BASIS_MATRIX, geometry, coefficients);
            // differences now holds, per column, the span's first evaluated point in row 0 and its
            // three forward differences in rows 1 to 3.
            multiply(basisMatrix, coefficients, differences);

            double lastX = differences[0][0];
            double lastY = differences[0][1];

            Segment[] curveSegmentFrags = new Segment[segmentsPerSpan];
            int num = 0;

            double newX, newY;
            for (int index = 0; index < segmentsPerSpan; index++) {
                // step the forward differences one point along the span
                newX = lastX + differences[1][0];
                // Each difference is advanced only after it has been used, so every new point uses
                // the differences from the previous step.
                differences[1][0] += differences[2][0];
                differences[2][0] += differences[3][0];

                newY = lastY + differences[1][1];
                differences[1][1] += differences[2][1];
                differences[2][1] += differences[3][1];

                // skip a segment identical to the previous one
                if (lastSegment != null) {
                    // Compares truncated coordinates, so a piece that matches the previous stored
                    // piece pixel for pixel is dropped; num does not advance, but the position
                    // still moves on.
                    if ((int) lastX == lastSegment.x2 && (int) lastY == lastSegment.y2 && (int) newX == lastSegment.x1 && (int) newY == lastSegment.y1) {
                        lastX = newX;
                        lastY = newY;
                        continue;
                    }
                }

                // Stored from the new point to the previous one; because evaluation runs
                // backwards, each piece points forward along the control points.
                Segment seg = new Segment((int) newX, (int) newY, (int) lastX, (int) lastY);

                curveSegmentFrags[num] = seg;
                lastSegment = seg;
                lastX = newX;
                lastY = newY;
                num++;
            }
            // Copied back to front, which undoes the reversed evaluation so segments follows the
            // control points from first to last; null slots left by skipped pieces are passed
            // over.
            for (int fragIndex = curveSegmentFrags.length - 1; fragIndex >= 0; fragIndex--) {
                if (curveSegmentFrags[fragIndex] != null) {
                    segments[ss] = curveSegmentFrags[fragIndex];
                    ss++;
                }
            }
        }
    }

    private class Segment {
        public Segment(int x1, int y1, int x2, int y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        int x1, y1, x2, y2;
    }
}
