/*
 * Holds a mutable three-component float vector with public x, y and z fields, and offers each
 * operation in three forms. Static methods write into a result the caller supplies. Instance
 * methods such as add, mult and crossProduct return a new vector. The ...Equals methods,
 * normalize, negate and setLength change the receiver in place. Most mutators go through set, so
 * every new component is computed from the old values before any field is overwritten. Division
 * and length-scaling steps check for a zero divisor and leave their output as it was.
 */
package com.raltavel.RSL;

// implement a class to perform vector operations

    public class RSLVector
    {
        public RSLVector() {
            x = 0.0f;
            y = 0.0f;
            z = 0.0f;
        }

        public RSLVector(float fX, float fY, float fZ) {
            x = fX;
            y = fY;
            z = fZ;
        }

        public RSLVector(RSLVector rslVector) {
            x = rslVector.x;
            y = rslVector.y;
            z = rslVector.z;
        }

        /**
         * All three sums are evaluated as arguments before set writes, so result may be the same
         * object as either input; the other static forms share this property.
         */
        public static void add(RSLVector vectorA, RSLVector vectorB, RSLVector result)
        {
            result.set(vectorA.x + vectorB.x, vectorA.y + vectorB.y, vectorA.z + vectorB.z);
        }

        /**
         * For example, (1,0,0) crossed with (0,1,0) gives (0,0,1).
         */
        public static void crossProduct(RSLVector vectorA, RSLVector vectorB, RSLVector result)
        {
            result.set(vectorA.y * vectorB.z - vectorA.z * vectorB.y,
                       vectorA.z * vectorB.x - vectorA.x * vectorB.z,
                       vectorA.x * vectorB.y - vectorA.y * vectorB.x);
        }

        public static void div(RSLVector rslVector, float fScalar, RSLVector result)
        {
            // A zero divisor skips the write entirely, so result keeps its previous contents.
            if(fScalar != 0)
                result.set(rslVector.x / fScalar, rslVector.y / fScalar, rslVector.z / fScalar);
        }

        public static void div(RSLVector rslVector, RSLVector scalarVector, RSLVector result)
        {
            // A zero in any single component of scalarVector skips the whole division, so no
            // component of result is written, including those with a nonzero divisor.
            if( (scalarVector.x != 0) && (scalarVector.y != 0) && (scalarVector.z != 0))
                result.set(rslVector.x / scalarVector.x, rslVector.y / scalarVector.y, rslVector.z / scalarVector.z);
        }

        public static void mult(RSLVector rslVector, float fScalar, RSLVector result)
        {
            result.set(rslVector.x * fScalar, rslVector.y * fScalar, rslVector.z * fScalar);
        }

        public static void mult(RSLVector rslVector, RSLVector scalarVector, RSLVector result)
        {
            result.set(rslVector.x * scalarVector.x, rslVector.y * scalarVector.y, rslVector.z * scalarVector.z);
        }

        public static void normalize(RSLVector vectorA, RSLVector returnVector)
        {
            // Copying first leaves vectorA unchanged, and it also works when returnVector is
            // vectorA itself.
            returnVector.set(vectorA);
            returnVector.normalize();
        }

        public static void sub(RSLVector vectorA, RSLVector vectorB, RSLVector result)
        {
            result.set(vectorA.x - vectorB.x, vectorA.y - vectorB.y, vectorA.z - vectorB.z);
        }

        public RSLVector add(RSLVector rslVector)
        {
            return new RSLVector(x + rslVector.x, y + rslVector.y, z + rslVector.z);
        }

        public void addEquals(RSLVector rslVector)
        {
            set(x + rslVector.x, y + rslVector.y, z + rslVector.z);
        }

        /**
         * The acos of the raw dot product is the angle in radians only when both vectors have unit
         * length; angle2 divides by the lengths first.
         */
        public float angle(RSLVector rslVector)
        {
            return (float)Math.acos(dotProduct(rslVector));
        }

        public float angle2(RSLVector rslVector) {
            // Dividing by the product of the lengths gives the cosine; for (1,0,0) and (0,2,0) the
            // dot product is 0, so the result is pi/2.
            return (float)Math.acos(dotProduct(rslVector) / (getLength() * rslVector.getLength()));
        }

        public float[] asArray()
        {
            return (new float[] {
                x, y, z
            });
        }

        public RSLVector crossProduct(RSLVector rslVector)
        {
            return new RSLVector(y * rslVector.z - z * rslVector.y, z * rslVector.x - x * rslVector.z, x * rslVector.y - y * rslVector.x);
        }

        public RSLVector div(float fScalar)
        {
            // With a zero divisor this returns the receiver itself rather than a copy, so changing
            // the returned vector also changes this one.
            return (fScalar != 0) ? new RSLVector(x / fScalar, y / fScalar, z / fScalar) : this;
        }

        public RSLVector div(RSLVector scalarVector)
        {
            return ( (scalarVector.x != 0) && (scalarVector.y != 0) && (scalarVector.z != 0)) ? new RSLVector(x / scalarVector.x, y / scalarVector.y, z / scalarVector.z) : this;
        }

        public void divEquals(float fScalar) {
            if(fScalar != 0)
                set(x / fScalar, y / fScalar, z / fScalar);
        }

        public void divEquals(RSLVector scalarVector) {
            if( (scalarVector.x!= 0) && (scalarVector.y != 0) && (scalarVector.z != 0))
                set(x / scalarVector.x, y / scalarVector.y, z / scalarVector.z);
        }

        public float dotProduct(RSLVector rslVector) {
            return x * rslVector.x + y * rslVector.y + z * rslVector.z;
        }

        public boolean equals(RSLVector rslVector) {
            return x == rslVector.x && y == rslVector.y && z == rslVector.z;
        }

        public float getLength() {
            return (float)Math.sqrt(x * x + y * y + z * z);
        }

        public float getLengthSquared() {
            return x * x + y * y + z * z;
        }

        public float getXYLengthSquared() {
            return x * x + y * y;
        }

        public boolean isNearZeroLength(){
			// Each component is tested against 0.0001 on its own, rather than the overall length,
			// so (0.00009, 0.00009, 0.00009) counts as near zero.
			return Math.abs(x) < 0.0001 && Math.abs(y) < 0.0001 && Math.abs(z) < 0.0001;
        }

        public boolean isXYzero() {
            return x == 0 && y == 0;
        }

        public boolean isZero() {
            return x==0 && y==0 && z==0;
        }

        public RSLVector mult(float fScalar)
        {
            return new RSLVector(x * fScalar, y * fScalar, z * fScalar);
        }

        public RSLVector mult(RSLVector scalarVector)
        {
            return new RSLVector(x * scalarVector.x, y * scalarVector.y, z * scalarVector.z);
        }

        public void multEquals(float fScalar) {
            set(x * fScalar, y * fScalar, z * fScalar);
        }

        public void multEquals(RSLVector scalarVector) {
            set(x * scalarVector.x, y * scalarVector.y, z * scalarVector.z);
        }

        public void negate() {
            x = -x;
            y = -y;
            z = -z;
        }

        public void normalize() {
            float fLength = getLength();

            // A zero-length vector stays (0,0,0) and is never divided.
            if(fLength != 0) {
                x /= fLength;
                y /= fLength;
                z /= fLength;
            }
        }

        public float reflectEquals(RSLVector normalVector) {
            return reflectEquals(normalVector, false);
        }

        /**
         * Mirrors this vector about the plane with the given normal, using v - 2(v.n)n, which is a
         * true reflection only when normalVector has unit length. The return value is the negated
         * dot product, or 0 when nothing changed. Example: v = (1,-2,0) and n = (0,1,0) give a dot
         * product of -2, so v becomes (1,2,0) and the method returns 2.
         */
        public float reflectEquals(RSLVector normalVector, boolean ignoreIfPositive)
        {
            float dotProduct = dotProduct(normalVector);
            float penetrationDepth = 0.0f;

            if(dotProduct != 0)
            {
                // With ignoreIfPositive, a vector already pointing along the normal (positive dot
                // product) is left alone and 0 is returned. A dot product of exactly 0 never
                // reaches this test.
                if ( !ignoreIfPositive || (dotProduct <= 0.0f))
                {
                    float fScalar = 2 * dotProduct;
                    float xScalar = fScalar * normalVector.x;
                    float yScalar = fScalar * normalVector.y;
                    float zScalar = fScalar * normalVector.z;

                    x -= xScalar;
                    y -= yScalar;
                    z -= zScalar;
                    penetrationDepth = -dotProduct;
                }
            }

            return penetrationDepth;
        }

        public void set(float fX, float fY, float fZ) {
            x = fX;
            y = fY;
            z = fZ;
        }

        public void set(RSLVector rslVector) {
            x = rslVector.x;
            y = rslVector.y;
            z = rslVector.z;
        }

        /**
         * Multiplies each component by fTargetLength / fLength, so direction is kept; (3,4,0) has
         * length 5 and becomes (6,8,0) for a target of 10. A negative target reverses the
         * direction, and a zero vector stays zero.
         */
        public void setLength(float fTargetLength) {
            float fLength = getLength();

            if(fLength != 0) {
                x *= fTargetLength / fLength;
                y *= fTargetLength / fLength;
                z *= fTargetLength / fLength;
            }
        }

        public RSLVector sub(RSLVector rslVector)
        {
            return new RSLVector(x - rslVector.x, y - rslVector.y, z - rslVector.z);
        }

        public void subEquals(RSLVector rslVector) {
            set(x - rslVector.x, y - rslVector.y, z - rslVector.z);
        }

        public String toString() {
            return "(" + x + ", " + y + ", " + z + ")";
        }

        public RSLVector unitVector() {
            float fLength = getLength();
            return new RSLVector(x / fLength, y / fLength, z / fLength);
        }

        /**
         * Each component is snapped on its own; with a threshold of 0.01, (0.005, 2, -0.009)
         * becomes (0, 2, 0).
         */
        public void zeroComponentsBelowThreshold(float threshold) {
            if(Math.abs(x) < threshold)
                x = 0.0f;

            if(Math.abs(y) < threshold)
                y = 0.0f;

            if(Math.abs(z) < threshold)
                z = 0.0f;
        }

        public float x;
        public float y;
        public float z;
    }
