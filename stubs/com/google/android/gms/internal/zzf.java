// Stand-in for Play services' com.google.android.gms.internal.zzf (not served): the state the three transforms rewrite.
package com.google.android.gms.internal;

public class zzf {

    public int a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
    public int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;
    public int aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au,
            av, aw, ax, ay, az;
    public int aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU,
            aV, aW, aX, aY, aZ;
    public int ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu,
            bv, bw, bx, by, bz;
    public int bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU,
            bV, bW, bX, bY, bZ;
    public int ca, cb, cc, cd, ce, cf, cg, ch, ci, cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu,
            cv, cw, cx, cy, cz;
    public int cA, cB, cC, cD, cE, cF, cG;
}
