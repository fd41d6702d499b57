/*
 * Applies one fixed, branch-free round of XOR, AND, OR and complement steps to the many fields of
 * a single object held by reference, so each call advances that object's state in place and
 * returns nothing. Construction through the public overload ignores its byte and forwards to the
 * private constructor, which stores the reference once in a final field. Every statement reads
 * fields that earlier statements have just written, and several fields act as scratch values that
 * are overwritten after their last read, so the exact order is part of the result. Fields updated
 * as `F ^= ...` keep their old value folded in, while fields assigned with plain `=` lose it.
 */
package com.google.android.gms.b;

/**
 * Mixes the fields of the shared {@link i} state through a fixed sequence of
 * bitwise operations. The byte array arguments are not read.
 */
final class s implements j {
    /**
     * Every call of a reads and writes fields of this one object, so the effects of successive
     * calls accumulate on it rather than on anything owned by this class.
     */
    final i a;

    private s(i state) {
        this.a = state;
    }

    /**
     * The byte argument is not read; both constructors end with the same single assignment of the
     * given state to the field.
     */
    s(i state, byte b) {
        this(state);
    }

    /**
     * Runs the whole round exactly once, with no loops or branches, so its cost does not depend on
     * the arrays or on the field values. If the held reference is null, the first field access
     * throws a NullPointerException before any field changes.
     */
    @Override
    public final void a(byte[] buffer, byte[] out) {
        // cg absorbs W first, and that combined value is then folded into E, so the new E depends
        // on the old W, cg and E together; for example W = 0b0110 and cg = 0b0011 give cg =
        // 0b0101, which is XORed into E.
        this.a.cg = this.a.W ^ this.a.cg;
        // The local alias points to the same object, so the compound assignment through it updates
        // this.a.E; the compound form reads E before storing, unlike a plain assignment.
        i state = this.a;
        state.E ^= this.a.cg;
        // cg is overwritten here right after its folded value reached E, so the earlier cg
        // survives only inside E. cg and ap start equal, and aX and bB start equal, but each pair
        // is altered differently further down.
        this.a.cg = this.a.E & this.a.U;
        this.a.ap = this.a.E & this.a.U;
        // XOR with -1 flips every bit, so `x & (y ^ -1)` keeps the bits of x where y is 0; with E
        // = 0b1100 and U = 0b1010 this gives 0b0100.
        this.a.aX = this.a.E & (this.a.U ^ -1);
        this.a.bB = this.a.E & (this.a.U ^ -1);
        // bh is set to aS & bl and read three times before it is masked: here through ba, in the
        // bQ update, and again in its own update, so these reads must stay ahead of that change.
        this.a.bh = this.a.aS & this.a.bl;
        this.a.ba = this.a.bh & this.a.bE;
        this.a.ba = this.a.aY ^ this.a.ba;
        i state2 = this.a;
        state2.ba &= this.a.j ^ -1;
        this.a.ba ^= this.a.bm;
        state2 = this.a;
        state2.ba |= this.a.al;
        // W is read here in its entering value; it is replaced by A ^ e just below, so moving this
        // step after that assignment would change ba and everything built from it.
        this.a.ba ^= this.a.W;
        this.a.A ^= this.a.ba;
        // After A is updated, the next block derives the basic two-input combinations of A and e.
        // With A = 0b1100 and e = 0b1010: ba = 0b1000, W = 0b0110, aY = 0b1110, bv = 0b0100, aC =
        // 0b0010.
        this.a.ba = this.a.A & this.a.e;
        this.a.W = this.a.A ^ this.a.e;
        this.a.bm = this.a.I | this.a.W;
        this.a.aY = this.a.e | this.a.A;
        this.a.bv = this.a.A & (this.a.e ^ -1);
        // e | (A & ~e) reduces to A | e, so bN starts equal to aY; the two are changed in
        // different ways later.
        this.a.bN = this.a.e | this.a.bv;
        this.a.aC = this.a.e & (this.a.A ^ -1);
        this.a.cf = this.a.I | this.a.aC;
        // e & ~(e & ~A) reduces to e & A, so ag starts equal to ba from the block above; in the
        // example both are 0b1000.
        this.a.ag = this.a.e & (this.a.aC ^ -1);
        this.a.bw = this.a.I | this.a.ag;
        this.a.bQ = this.a.bh ^ this.a.bQ;
        this.a.bS ^= this.a.bQ;
        this.a.bc ^= this.a.bS;
        state2 = this.a;
        state2.bh &= this.a.aL ^ -1;
        this.a.bh ^= this.a.l;
        // l is reassigned from the masked bh and then carried through a chain of XORs into aT, am
        // and m, so the change to m includes the old m, am, aT and this new l.
        this.a.l = this.a.bE & (this.a.bh ^ -1);
        state2 = this.a;
        state2.l ^= this.a.cb;
        this.a.aT ^= this.a.l;
        this.a.am ^= this.a.aT;
        this.a.m ^= this.a.am;
        this.a.bV ^= this.a.bh;
        this.a.bV |= this.a.al;
        this.a.bV ^= this.a.bc;
        this.a.O ^= this.a.bV;
        // bV and bc both take bF & O, and bh and am both take bF & ~O; each copy then goes its own
        // way, so the duplicates are separate starting points, not one value.
        this.a.bV = this.a.bF & this.a.O;
        this.a.bc = this.a.bF & this.a.O;
        this.a.bh = this.a.bF & (this.a.O ^ -1);
        this.a.am = this.a.bF & (this.a.O ^ -1);
        this.a.bX ^= this.a.av;
        this.a.B ^= this.a.bX;
        // OR with S followed by XOR with S clears the bits of S from g, leaving g & ~S; with g =
        // 0b1100 and S = 0b1010, g | S = 0b1110 and XOR S gives 0b0100.
        this.a.g |= this.a.S;
        this.a.g ^= this.a.S;
        this.a.aK ^= this.a.g;
        this.a.bW ^= this.a.aK;
        this.a.bW &= this.a.K ^ -1;
        this.a.bW ^= this.a.B;
        this.a.x ^= this.a.bW;
        // From here the freshly updated x acts as a selector for a run of short formulas, each
        // ANDing x or its complement with another field and then XORing in a third. Those formulas
        // fill bW, B, aK, bX, av and aT.
        this.a.bW = this.a.x & this.a.bk;
        this.a.bW ^= this.a.F;
        this.a.B = this.a.x & this.a.aj;
        this.a.B ^= this.a.aj;
        this.a.B &= this.a.h ^ -1;
        this.a.B ^= this.a.aZ;
        this.a.B |= this.a.p;
        this.a.aK = this.a.x & this.a.aZ;
        this.a.aK ^= this.a.ci;
        this.a.bX = this.a.x & this.a.bf;
        this.a.bX ^= this.a.bf;
        this.a.bX ^= this.a.h;
        // B keeps the value built across the previous steps and now gains bX, while bX itself is
        // reset just below, so B must read bX before that reset.
        this.a.B ^= this.a.bX;
        this.a.bX = this.a.x & (this.a.aZ ^ -1);
        this.a.bX ^= this.a.au;
        this.a.bX ^= this.a.h;
        this.a.bJ ^= this.a.bX;
        this.a.bX = this.a.x & (this.a.F ^ -1);
        this.a.bX ^= this.a.aZ;
        this.a.av = this.a.x & (this.a.aj ^ -1);
        this.a.av ^= this.a.ci;
        this.a.aT = this.a.x & (this.a.au ^ -1);
        this.a.aT ^= this.a.C;
        this.a.aT &= this.a.h;
        this.a.aT ^= this.a.bk;
        this.a.bH ^= this.a.aT;
        this.a.bH |= this.a.N;
        this.a.aT = this.a.x & this.a.aj;
        this.a.aT ^= this.a.au;
        this.a.aT &= this.a.h ^ -1;
        this.a.aT ^= this.a.aK;
        this.a.aD ^= this.a.aT;
        this.a.aD &= this.a.N ^ -1;
        this.a.aD ^= this.a.bJ;
        this.a.bs ^= this.a.aD;
        // bs, just updated from aD, is combined with ae, be, s and u in the following block.
        // Fields such as bJ, aT, aK and l are reassigned several times as scratch, so each read
        // picks up the value from the nearest assignment above it.
        this.a.aD = this.a.ae & (this.a.bs ^ -1);
        this.a.bJ = this.a.be & (this.a.bs ^ -1);
        this.a.aT = this.a.ae & this.a.bJ;
        this.a.aK = this.a.ae & this.a.bJ;
        this.a.au = this.a.s & (this.a.bs ^ -1);
        this.a.bk = this.a.bs & (this.a.be ^ -1);
        this.a.bq ^= this.a.bk;
        this.a.bk = this.a.ae & this.a.bk;
        this.a.bk ^= this.a.be;
        this.a.C = this.a.bs & this.a.u;
        // l and cb take two XOR forms of bs, be and ae; l is reassigned again a little further
        // down, so every use of this version has to come before that point.
        this.a.l = this.a.bs ^ this.a.be;
        this.a.cb = this.a.l ^ this.a.ae;
        this.a.bS = this.a.ae & this.a.l;
        this.a.bS ^= this.a.bs;
        this.a.aK = this.a.l ^ this.a.aK;
        this.a.bQ = this.a.ae & this.a.l;
        this.a.bQ ^= this.a.l;
        this.a.bo = this.a.ae & (this.a.l ^ -1);
        this.a.bn = this.a.ae & this.a.bs;
        this.a.bn ^= this.a.bJ;
        this.a.bJ = this.a.ae & this.a.bs;
        this.a.bJ ^= this.a.l;
        this.a.aW = this.a.be | this.a.bs;
        this.a.bo ^= this.a.aW;
        this.a.aT ^= this.a.aW;
        // aW has just become be | bs, so aW & ~be reduces to bs & ~be, and aw is then its
        // complement masked by ae and XORed with l.
        this.a.aw = this.a.aW & (this.a.be ^ -1);
        this.a.aw = this.a.ae & (this.a.aw ^ -1);
        this.a.aw ^= this.a.l;
        this.a.l = this.a.bs & this.a.s;
        this.a.aQ = this.a.ae & this.a.bs;
        this.a.ao = this.a.bs & this.a.be;
        this.a.aJ = this.a.ae & (this.a.ao ^ -1);
        this.a.aJ ^= this.a.ao;
        this.a.by = this.a.be & (this.a.ao ^ -1);
        this.a.aD ^= this.a.by;
        this.a.aR = this.a.ae & this.a.ao;
        this.a.z = this.a.ae & this.a.ao;
        this.a.z ^= this.a.bs;
        this.a.ay = this.a.x & (this.a.bf ^ -1);
        this.a.ay ^= this.a.aZ;
        // ci keeps its previous value XORed with x, and is then used as one input of the OR with h
        // that follows, before it is masked and rebuilt.
        this.a.ci ^= this.a.x;
        this.a.ar = this.a.ci | this.a.h;
        this.a.ar ^= this.a.bW;
        this.a.bW = this.a.ci | this.a.h;
        this.a.bW ^= this.a.ay;
        this.a.bW |= this.a.p;
        this.a.ci &= this.a.h ^ -1;
        this.a.ci ^= this.a.av;
        this.a.ci |= this.a.p;
        this.a.ci ^= this.a.ar;
        this.a.ar = this.a.x & (this.a.aZ ^ -1);
        this.a.ar ^= this.a.bf;
        this.a.ar &= this.a.h ^ -1;
        this.a.ar ^= this.a.bX;
        this.a.bW ^= this.a.ar;
        this.a.bW &= this.a.N ^ -1;
        this.a.bW ^= this.a.ci;
        this.a.ac ^= this.a.bW;
        this.a.bW = this.a.ac | this.a.E;
        this.a.ci = this.a.ac & (this.a.U ^ -1);
        this.a.ar = this.a.x & (this.a.aZ ^ -1);
        this.a.ar &= this.a.h ^ -1;
        this.a.ar ^= this.a.av;
        this.a.bL ^= this.a.ar;
        this.a.bH ^= this.a.bL;
        // Y absorbs bH, which by now combines the x-driven values, and it becomes the main
        // selector for a block of combinations with A, e and I.
        this.a.Y ^= this.a.bH;
        this.a.bH = this.a.Y | this.a.A;
        this.a.bH ^= this.a.bN;
        this.a.bL = this.a.I & (this.a.bH ^ -1);
        this.a.bH &= this.a.I ^ -1;
        this.a.ar = this.a.bv & (this.a.Y ^ -1);
        this.a.ar ^= this.a.ba;
        this.a.ar &= this.a.I ^ -1;
        this.a.ar ^= this.a.Y;
        this.a.av = this.a.Y | this.a.aY;
        this.a.av ^= this.a.ag;
        this.a.av = this.a.I & this.a.av;
        // e & ~Y XORed with e leaves e & Y; with e = 0b1010 and Y = 0b0110 the first step gives
        // 0b1000 and the XOR gives 0b0010.
        this.a.bX = this.a.e & (this.a.Y ^ -1);
        this.a.bX ^= this.a.e;
        this.a.bm ^= this.a.bX;
        this.a.bX = this.a.e & (this.a.Y ^ -1);
        this.a.bX ^= this.a.W;
        this.a.bw ^= this.a.bX;
        this.a.av ^= this.a.bX;
        this.a.bX = this.a.Y | this.a.W;
        this.a.bX ^= this.a.aY;
        this.a.bX &= this.a.I ^ -1;
        this.a.bf = this.a.Y | this.a.ag;
        this.a.bf ^= this.a.W;
        this.a.ay = this.a.Y | this.a.bv;
        this.a.ay ^= this.a.W;
        this.a.az = this.a.bv & (this.a.Y ^ -1);
        this.a.az ^= this.a.A;
        this.a.az &= this.a.I;
        this.a.ch = this.a.bN & (this.a.Y ^ -1);
        this.a.ch ^= this.a.ba;
        this.a.ch &= this.a.I ^ -1;
        this.a.ag = this.a.Y | this.a.ag;
        this.a.ag ^= this.a.A;
        this.a.bL ^= this.a.ag;
        this.a.ag &= this.a.I ^ -1;
        this.a.ag ^= this.a.Y;
        this.a.ba = this.a.Y | this.a.bv;
        this.a.ba ^= this.a.A;
        this.a.bi = this.a.I & this.a.ba;
        this.a.ba |= this.a.I;
        this.a.ba ^= this.a.bf;
        this.a.aY |= this.a.Y;
        this.a.aY ^= this.a.bv;
        this.a.bX ^= this.a.aY;
        this.a.bi ^= this.a.aY;
        this.a.bv &= this.a.Y ^ -1;
        this.a.ch ^= this.a.bv;
        this.a.cf ^= this.a.bv;
        this.a.W &= this.a.Y ^ -1;
        this.a.W ^= this.a.bN;
        this.a.W &= this.a.I ^ -1;
        this.a.W ^= this.a.aC;
        this.a.aC &= this.a.Y ^ -1;
        this.a.bH ^= this.a.aC;
        this.a.aZ = this.a.x & this.a.aZ;
        this.a.aZ &= this.a.h ^ -1;
        this.a.bO = this.a.aZ ^ this.a.bO;
        this.a.bO |= this.a.N;
        this.a.bO ^= this.a.B;
        // G absorbs bO, and the resulting G is immediately paired with q, O and bF to seed the
        // next family of values.
        this.a.G = this.a.bO ^ this.a.G;
        this.a.bO = this.a.q & this.a.G;
        this.a.B = this.a.G & (this.a.O ^ -1);
        this.a.aZ = this.a.bF & this.a.B;
        this.a.bV ^= this.a.B;
        this.a.aC = this.a.bT & this.a.bV;
        this.a.bN = this.a.bT & this.a.bV;
        this.a.bv = this.a.bT & (this.a.bV ^ -1);
        this.a.bv ^= this.a.bV;
        this.a.B = this.a.bF & this.a.B;
        this.a.aY = this.a.q & (this.a.G ^ -1);
        this.a.aY &= this.a.i;
        this.a.bf = this.a.G | this.a.O;
        this.a.bh ^= this.a.bf;
        this.a.aP = this.a.bT & this.a.bh;
        this.a.aM = this.a.bT & (this.a.bh ^ -1);
        this.a.aM ^= this.a.bV;
        this.a.bh &= this.a.bT ^ -1;
        this.a.bV = this.a.bT & (this.a.bf ^ -1);
        this.a.bU = this.a.bF & this.a.bf;
        this.a.bV ^= this.a.bU;
        this.a.bU = this.a.bf ^ this.a.bF;
        this.a.bU &= this.a.bT ^ -1;
        this.a.aO = this.a.bF & (this.a.bf ^ -1);
        this.a.aO ^= this.a.O;
        this.a.bN ^= this.a.aO;
        this.a.aO = this.a.bf & (this.a.O ^ -1);
        this.a.b = this.a.aO ^ this.a.bF;
        this.a.aA = this.a.bT & (this.a.b ^ -1);
        this.a.b = this.a.bT & this.a.b;
        this.a.aZ ^= this.a.aO;
        this.a.bh ^= this.a.aZ;
        this.a.n = this.a.aZ ^ this.a.n;
        this.a.aO = this.a.q & (this.a.G ^ -1);
        this.a.aO ^= this.a.G;
        this.a.aO = this.a.i & (this.a.aO ^ -1);
        this.a.aI = this.a.q & this.a.G;
        this.a.ck = this.a.O & this.a.G;
        this.a.ck = this.a.bF & this.a.ck;
        this.a.cl = this.a.G ^ this.a.O;
        this.a.cm = this.a.bF & (this.a.cl ^ -1);
        this.a.am = this.a.cl ^ this.a.am;
        this.a.am ^= this.a.bT;
        this.a.bc = this.a.cl ^ this.a.bc;
        this.a.aC = this.a.bc ^ this.a.aC;
        this.a.bc = this.a.bF & (this.a.cl ^ -1);
        this.a.bc = this.a.bf ^ this.a.bc;
        this.a.bc &= this.a.bT;
        this.a.bf = this.a.bF & (this.a.cl ^ -1);
        this.a.bf = this.a.cl ^ this.a.bf;
        this.a.aA = this.a.bf ^ this.a.aA;
        this.a.bf = this.a.O & (this.a.G ^ -1);
        this.a.cm ^= this.a.bf;
        this.a.bc = this.a.cm ^ this.a.bc;
        this.a.B = this.a.bf ^ this.a.B;
        this.a.bU = this.a.B ^ this.a.bU;
        this.a.b = this.a.B ^ this.a.b;
        this.a.aP = this.a.B ^ this.a.aP;
        this.a.B = this.a.bF & (this.a.G ^ -1);
        this.a.B = this.a.bT & (this.a.B ^ -1);
        this.a.B = this.a.ck ^ this.a.B;
        this.a.ck = this.a.i & (this.a.G ^ -1);
        // The first two steps compute aa & ~(ai & ~g), and ai is updated only after that read,
        // which is why the AND with g is placed here.
        this.a.bf = this.a.ai & (this.a.g ^ -1);
        this.a.bf = this.a.aa & (this.a.bf ^ -1);
        this.a.ai = this.a.g & this.a.ai;
        this.a.ai ^= this.a.aF;
        this.a.bf ^= this.a.ai;
        this.a.aU = this.a.bf ^ this.a.aU;
        // d absorbs aU and then serves as the selector for the longest block, where X, bE, aS, P,
        // bY and af are masked by d or its complement.
        this.a.d ^= this.a.aU;
        this.a.bR &= this.a.d ^ -1;
        this.a.bR ^= this.a.J;
        this.a.bR = this.a.bY & (this.a.bR ^ -1);
        this.a.J = this.a.bM & (this.a.d ^ -1);
        this.a.J ^= this.a.t;
        this.a.J &= this.a.bY;
        this.a.aU = this.a.X & this.a.d;
        this.a.aU &= this.a.aS ^ -1;
        this.a.bf = this.a.bE & this.a.d;
        this.a.ai = this.a.X & this.a.bf;
        this.a.ai &= this.a.aS ^ -1;
        this.a.bf = this.a.X & this.a.bf;
        this.a.bG = this.a.d | this.a.bG;
        this.a.bG ^= this.a.bt;
        this.a.r = this.a.d | this.a.r;
        this.a.r ^= this.a.bD;
        this.a.aE &= this.a.d ^ -1;
        this.a.aE ^= this.a.aq;
        this.a.aE = this.a.bY & (this.a.aE ^ -1);
        this.a.aE ^= this.a.bG;
        this.a.bG = this.a.bE & (this.a.d ^ -1);
        this.a.aq = this.a.X & this.a.bG;
        this.a.bD = this.a.X & this.a.bG;
        this.a.bf ^= this.a.bG;
        this.a.bf &= this.a.aS ^ -1;
        // bG is widened to d | bG and read twice through X before the XOR with d, so bt and bG
        // share that intermediate and then diverge.
        this.a.bG = this.a.d | this.a.bG;
        this.a.bt = this.a.X & this.a.bG;
        this.a.bG = this.a.X & this.a.bG;
        this.a.bG ^= this.a.d;
        this.a.aU ^= this.a.bG;
        this.a.bG = this.a.d & (this.a.bE ^ -1);
        this.a.aq ^= this.a.bG;
        this.a.aq = this.a.aS & this.a.aq;
        this.a.aq ^= this.a.d;
        this.a.aq = this.a.P & this.a.aq;
        this.a.aF = this.a.X & (this.a.bG ^ -1);
        this.a.g = this.a.bG & (this.a.aS ^ -1);
        this.a.aa = this.a.d & (this.a.bG ^ -1);
        this.a.cm = this.a.X & (this.a.aa ^ -1);
        this.a.cl = this.a.X & (this.a.bG ^ -1);
        this.a.cl ^= this.a.bG;
        this.a.cn = this.a.aS & (this.a.cl ^ -1);
        this.a.cn ^= this.a.cl;
        this.a.cn = this.a.P & this.a.cn;
        this.a.g ^= this.a.cl;
        this.a.an ^= this.a.bG;
        this.a.an = this.a.P & (this.a.an ^ -1);
        this.a.an ^= this.a.g;
        this.a.an = this.a.af & (this.a.an ^ -1);
        // g is rebuilt from scratch as bE | d; its earlier value was read for the last time in the
        // XOR into cl above.
        this.a.g = this.a.bE | this.a.d;
        this.a.bG = this.a.g | this.a.aS;
        this.a.g = this.a.X & (this.a.g ^ -1);
        this.a.g ^= this.a.bE;
        this.a.cl = this.a.g & (this.a.aS ^ -1);
        this.a.cl ^= this.a.bE;
        this.a.cl = this.a.P & (this.a.cl ^ -1);
        this.a.co = this.a.X & this.a.d;
        this.a.co ^= this.a.aa;
        this.a.aa = this.a.co ^ this.a.aS;
        this.a.co |= this.a.aS;
        this.a.cp = this.a.X & this.a.d;
        this.a.cp ^= this.a.bE;
        this.a.bG ^= this.a.cp;
        this.a.bG = this.a.P & (this.a.bG ^ -1);
        this.a.ah &= this.a.d ^ -1;
        this.a.ah ^= this.a.bP;
        // bP is replaced by bE ^ d only after its old value has been folded into ah, and the new
        // bP is then read in several later steps.
        this.a.bP = this.a.bE ^ this.a.d;
        this.a.cp = this.a.X & (this.a.bP ^ -1);
        this.a.cp = this.a.aS & this.a.cp;
        this.a.cp ^= this.a.d;
        this.a.cp = this.a.P & (this.a.cp ^ -1);
        this.a.cp ^= this.a.aa;
        this.a.aa = this.a.bP & (this.a.aS ^ -1);
        this.a.aa ^= this.a.g;
        this.a.aa = this.a.P & this.a.aa;
        this.a.aa ^= this.a.ai;
        this.a.aa = this.a.af & (this.a.aa ^ -1);
        this.a.cm ^= this.a.bP;
        this.a.co ^= this.a.cm;
        this.a.aq ^= this.a.co;
        this.a.aF ^= this.a.bP;
        this.a.bG ^= this.a.aF;
        this.a.bG &= this.a.af;
        this.a.bG ^= this.a.cp;
        // K absorbs bG and becomes the selector for the next block, where many fields are ORed
        // with K or masked by ~K before being XORed with another field.
        this.a.K ^= this.a.bG;
        this.a.bk |= this.a.K;
        this.a.bk ^= this.a.bq;
        this.a.bk &= this.a.bC;
        this.a.aR |= this.a.K;
        this.a.aR ^= this.a.aK;
        this.a.aK = this.a.K | this.a.cb;
        this.a.aK ^= this.a.z;
        this.a.aK = this.a.bC & (this.a.aK ^ -1);
        this.a.by |= this.a.K;
        this.a.by ^= this.a.aD;
        this.a.aW |= this.a.K;
        this.a.aW ^= this.a.bq;
        this.a.aW = this.a.bC & (this.a.aW ^ -1);
        this.a.aW ^= this.a.by;
        this.a.by = this.a.bJ & (this.a.K ^ -1);
        this.a.by ^= this.a.aw;
        this.a.aK ^= this.a.by;
        this.a.bx &= this.a.K ^ -1;
        this.a.bx ^= this.a.s;
        this.a.bx |= this.a.bs;
        this.a.by = this.a.K | this.a.s;
        this.a.by ^= this.a.u;
        this.a.by &= this.a.bs;
        this.a.aD |= this.a.K;
        this.a.aD ^= this.a.aJ;
        this.a.aD &= this.a.bC;
        this.a.aJ = this.a.bj & (this.a.K ^ -1);
        this.a.aJ ^= this.a.s;
        this.a.bQ |= this.a.K;
        this.a.bQ ^= this.a.cb;
        this.a.bp |= this.a.K;
        this.a.bp ^= this.a.u;
        this.a.l = this.a.bp ^ this.a.l;
        this.a.l = this.a.m & (this.a.l ^ -1);
        this.a.cb = this.a.K | this.a.bK;
        this.a.cb ^= this.a.bZ;
        this.a.au ^= this.a.cb;
        this.a.au = this.a.m & (this.a.au ^ -1);
        this.a.C ^= this.a.cb;
        this.a.cb = this.a.aT ^ this.a.K;
        this.a.cb = this.a.bC & (this.a.cb ^ -1);
        this.a.cb ^= this.a.aT;
        this.a.aT = this.a.K | this.a.s;
        this.a.aT ^= this.a.e;
        this.a.bZ = this.a.aT & (this.a.bs ^ -1);
        this.a.bZ ^= this.a.e;
        this.a.bZ &= this.a.m;
        this.a.bx ^= this.a.aT;
        this.a.au ^= this.a.bx;
        this.a.bx = this.a.au & this.a.bu;
        this.a.au |= this.a.bu;
        this.a.aQ &= this.a.K;
        this.a.aQ = this.a.bC & (this.a.aQ ^ -1);
        this.a.aQ ^= this.a.aR;
        this.a.bj &= this.a.K ^ -1;
        this.a.bj ^= this.a.bK;
        this.a.bj |= this.a.bs;
        this.a.bj ^= this.a.aJ;
        this.a.l ^= this.a.bj;
        // bj reads l before l is masked by bu on the next step, so bj = bu | l and l = l & bu both
        // come from the same l; swapping them would change bj.
        this.a.bj = this.a.bu | this.a.l;
        this.a.l &= this.a.bu;
        this.a.aJ = this.a.K | this.a.s;
        this.a.aJ ^= this.a.s;
        this.a.s = this.a.aJ | this.a.bs;
        this.a.s ^= this.a.bp;
        this.a.bZ ^= this.a.s;
        this.a.bx ^= this.a.bZ;
        this.a.ab ^= this.a.bx;
        this.a.au ^= this.a.bZ;
        this.a.al ^= this.a.au;
        this.a.by ^= this.a.aJ;
        this.a.by = this.a.m & (this.a.by ^ -1);
        this.a.by ^= this.a.C;
        this.a.bj ^= this.a.by;
        this.a.ax ^= this.a.bj;
        this.a.l ^= this.a.by;
        // l ends this group with X folded in; the X read here is the one from the d block, since X
        // is not changed between that block and this step.
        this.a.l ^= this.a.X;
        this.a.ao = this.a.K & (this.a.ao ^ -1);
        this.a.ao ^= this.a.bJ;
        this.a.bk ^= this.a.ao;
        this.a.bn &= this.a.K ^ -1;
        this.a.bn ^= this.a.bo;
        this.a.bn = this.a.bC & (this.a.bn ^ -1);
        this.a.bJ |= this.a.K;
        this.a.bJ ^= this.a.ae;
        this.a.aD ^= this.a.bJ;
        this.a.bS &= this.a.K ^ -1;
        this.a.bS = this.a.bC & (this.a.bS ^ -1);
        this.a.bS ^= this.a.bQ;
        this.a.bt ^= this.a.bP;
        this.a.bf ^= this.a.bt;
        this.a.cl ^= this.a.bf;
        this.a.aa ^= this.a.cl;
        // bb absorbs aa and drives the next block together with k, I, c and A, where bo, cl, bt
        // and C are each reset several times as scratch.
        this.a.bb = this.a.aa ^ this.a.bb;
        this.a.at = this.a.bb ^ this.a.at;
        this.a.at &= this.a.c ^ -1;
        this.a.aa = this.a.k & (this.a.bb ^ -1);
        this.a.aa ^= this.a.bb;
        this.a.aa &= this.a.A;
        this.a.cl = this.a.k & (this.a.bb ^ -1);
        this.a.bf = this.a.I ^ this.a.bb;
        this.a.bt = this.a.k & (this.a.bf ^ -1);
        this.a.bQ = this.a.k & this.a.bb;
        this.a.bJ = this.a.A & (this.a.bb ^ -1);
        this.a.bo = this.a.I | this.a.bb;
        this.a.at ^= this.a.bo;
        this.a.at &= this.a.A;
        this.a.ao = this.a.bo & (this.a.c ^ -1);
        this.a.by = this.a.bo ^ this.a.k;
        this.a.bj = this.a.k & this.a.bo;
        this.a.bt ^= this.a.bo;
        this.a.bt = this.a.c & (this.a.bt ^ -1);
        this.a.C = this.a.k & this.a.bo;
        this.a.C ^= this.a.bb;
        this.a.C |= this.a.c;
        this.a.C ^= this.a.by;
        this.a.by = this.a.k & (this.a.bo ^ -1);
        this.a.by &= this.a.c ^ -1;
        // bo is masked by ~bb only after ao, by, bj, bt and C have read its earlier value as I |
        // bb.
        this.a.bo &= this.a.bb ^ -1;
        this.a.cl ^= this.a.bo;
        this.a.aJ = this.a.c | this.a.cl;
        this.a.R = this.a.cl ^ this.a.R;
        this.a.R &= this.a.A;
        this.a.cl = this.a.bb & this.a.I;
        this.a.cc = this.a.cl ^ this.a.cc;
        this.a.cc &= this.a.c ^ -1;
        this.a.cc ^= this.a.bo;
        this.a.bj ^= this.a.cl;
        this.a.bo = this.a.c | this.a.bj;
        this.a.as ^= this.a.cl;
        this.a.au = this.a.as & (this.a.c ^ -1);
        this.a.bZ = this.a.c | this.a.as;
        this.a.bZ = this.a.A & (this.a.bZ ^ -1);
        this.a.bZ ^= this.a.cc;
        this.a.bZ = this.a.bF & (this.a.bZ ^ -1);
        this.a.cc = this.a.as & (this.a.c ^ -1);
        this.a.cc ^= this.a.cl;
        this.a.as &= this.a.c ^ -1;
        this.a.as ^= this.a.bj;
        this.a.as &= this.a.A;
        this.a.as ^= this.a.bt;
        this.a.as = this.a.bF & (this.a.as ^ -1);
        this.a.bt = this.a.k & this.a.cl;
        this.a.bt ^= this.a.cl;
        this.a.bQ ^= this.a.cl;
        this.a.aJ ^= this.a.bQ;
        this.a.bJ ^= this.a.aJ;
        this.a.as ^= this.a.bJ;
        // N absorbs as, which has gathered bJ and is masked by bF, so N now carries this whole
        // block.
        this.a.N ^= this.a.as;
        this.a.cl ^= this.a.k;
        this.a.au ^= this.a.cl;
        this.a.au = this.a.A & (this.a.au ^ -1);
        this.a.au ^= this.a.C;
        this.a.C = this.a.cl & (this.a.c ^ -1);
        this.a.C ^= this.a.bt;
        this.a.C &= this.a.A;
        this.a.C ^= this.a.cc;
        this.a.C = this.a.bF & (this.a.C ^ -1);
        this.a.C ^= this.a.au;
        // bE absorbs C; bE was read as a mask in the d block, and from here on those reads see the
        // new value.
        this.a.bE ^= this.a.C;
        this.a.ao ^= this.a.cl;
        this.a.at ^= this.a.ao;
        this.a.bZ ^= this.a.at;
        this.a.T ^= this.a.bZ;
        this.a.bZ = this.a.bb & (this.a.I ^ -1);
        this.a.at = this.a.k & this.a.bZ;
        this.a.at ^= this.a.I;
        this.a.by ^= this.a.at;
        this.a.R ^= this.a.by;
        this.a.R &= this.a.bF;
        this.a.bZ = this.a.k & this.a.bZ;
        this.a.bZ ^= this.a.bf;
        this.a.bo ^= this.a.bZ;
        this.a.aa ^= this.a.bo;
        this.a.R ^= this.a.aa;
        // H absorbs R after R has been masked by bF and XORed with aa.
        this.a.H ^= this.a.R;
        // X takes bP and aS here and is read only by the next step before it is reassigned further
        // down, so these two steps matter only through cn.
        this.a.X ^= this.a.bP;
        this.a.X ^= this.a.aS;
        this.a.cn ^= this.a.X;
        this.a.an ^= this.a.cn;
        this.a.o ^= this.a.an;
        this.a.bd &= this.a.o ^ -1;
        this.a.bd ^= this.a.ae;
        this.a.an = this.a.d | this.a.aB;
        this.a.an ^= this.a.bA;
        this.a.an = this.a.bY & (this.a.an ^ -1);
        this.a.an ^= this.a.r;
        this.a.an &= this.a.bz ^ -1;
        this.a.aB = this.a.d & (this.a.aB ^ -1);
        this.a.ce &= this.a.d ^ -1;
        this.a.ce = this.a.bY & (this.a.ce ^ -1);
        this.a.ce ^= this.a.ah;
        this.a.ah = this.a.d & (this.a.ca ^ -1);
        this.a.ah ^= this.a.bM;
        this.a.ah = this.a.bY & (this.a.ah ^ -1);
        this.a.cj &= this.a.d ^ -1;
        this.a.bR ^= this.a.cj;
        this.a.bR |= this.a.bz;
        this.a.bg |= this.a.d;
        this.a.bg ^= this.a.aN;
        this.a.bI ^= this.a.bg;
        this.a.an ^= this.a.bI;
        // Q absorbs an and then masks bw, bX, W, bm, az, cf and ar in turn. Each of those was
        // prepared in the Y block.
        this.a.Q ^= this.a.an;
        this.a.bw &= this.a.Q ^ -1;
        this.a.bw ^= this.a.bH;
        this.a.bw |= this.a.bu;
        this.a.bX &= this.a.Q ^ -1;
        this.a.bX ^= this.a.bL;
        this.a.W |= this.a.Q;
        this.a.W ^= this.a.av;
        this.a.bw ^= this.a.W;
        this.a.h ^= this.a.bw;
        // With bw = h | N, bw & ~N reduces to h & ~N, so W equals av; N & ~(h & N) reduces to N &
        // ~h, so bH equals an.
        this.a.bw = this.a.h | this.a.N;
        this.a.W = this.a.bw & (this.a.N ^ -1);
        this.a.av = this.a.h & (this.a.N ^ -1);
        this.a.bL = this.a.h & this.a.N;
        this.a.bH = this.a.N & (this.a.bL ^ -1);
        this.a.an = this.a.N & (this.a.h ^ -1);
        this.a.bI = this.a.h ^ this.a.N;
        this.a.bg = this.a.Q | this.a.ay;
        this.a.bg ^= this.a.ay;
        this.a.bg |= this.a.bu;
        this.a.bg ^= this.a.bX;
        this.a.v ^= this.a.bg;
        this.a.bm &= this.a.Q ^ -1;
        this.a.bm ^= this.a.ag;
        this.a.bm |= this.a.bu;
        this.a.az |= this.a.Q;
        this.a.az ^= this.a.bi;
        this.a.cf |= this.a.Q;
        this.a.cf ^= this.a.ch;
        this.a.cf &= this.a.bu ^ -1;
        this.a.cf ^= this.a.az;
        this.a.cf ^= this.a.af;
        this.a.az = this.a.cf & this.a.l;
        this.a.ch = this.a.l ^ this.a.cf;
        this.a.ch = this.a.bE & (this.a.ch ^ -1);
        this.a.ar &= this.a.Q ^ -1;
        this.a.ar ^= this.a.ba;
        this.a.bm ^= this.a.ar;
        this.a.V ^= this.a.bm;
        // V & ~N and N share no bits, so XORing N into the second copy acts as an OR and ar
        // becomes V | N, while bm keeps V & ~N.
        this.a.bm = this.a.V & (this.a.N ^ -1);
        this.a.ar = this.a.V & (this.a.N ^ -1);
        this.a.ar ^= this.a.N;
        this.a.ba = this.a.V & this.a.N;
        this.a.cd |= this.a.d;
        this.a.cd ^= this.a.ca;
        this.a.J ^= this.a.cd;
        this.a.bR ^= this.a.J;
        // M absorbs bR and then drives the block with E, U, ac, ae, bC and o. Here r, R, bX, aa
        // and bo change several times before the values last.
        this.a.M ^= this.a.bR;
        this.a.bR = this.a.E & (this.a.M ^ -1);
        this.a.bR |= this.a.ac;
        this.a.J = this.a.E & this.a.M;
        this.a.bB ^= this.a.M;
        this.a.bB &= this.a.ac;
        this.a.cd = this.a.bC ^ this.a.M;
        this.a.cd ^= this.a.o;
        this.a.ca = this.a.ae ^ this.a.M;
        this.a.bi = this.a.bC & (this.a.ca ^ -1);
        this.a.ca ^= this.a.bC;
        this.a.ag = this.a.bC & (this.a.M ^ -1);
        this.a.ag ^= this.a.M;
        this.a.bg = this.a.o & this.a.M;
        this.a.bX = this.a.U | this.a.M;
        this.a.ay = this.a.E & (this.a.bX ^ -1);
        this.a.cj = this.a.E & (this.a.bX ^ -1);
        this.a.bM = this.a.bC & (this.a.M ^ -1);
        this.a.r = this.a.ae & (this.a.M ^ -1);
        this.a.bA = this.a.bC & this.a.r;
        this.a.bA |= this.a.o;
        this.a.cn = this.a.bC & (this.a.r ^ -1);
        this.a.X = this.a.bC & this.a.r;
        this.a.X ^= this.a.r;
        this.a.X &= this.a.o;
        this.a.X |= this.a.E;
        this.a.r = this.a.M | this.a.r;
        this.a.bP = this.a.r ^ this.a.bC;
        this.a.bP &= this.a.o;
        this.a.bi ^= this.a.r;
        this.a.r = this.a.E & this.a.M;
        this.a.r ^= this.a.bX;
        this.a.R = this.a.U & this.a.M;
        this.a.R = this.a.E & this.a.R;
        this.a.R ^= this.a.M;
        this.a.aa = this.a.U ^ this.a.M;
        this.a.bo = this.a.E & this.a.aa;
        this.a.bo ^= this.a.M;
        this.a.bZ = this.a.ac & (this.a.bo ^ -1);
        this.a.bo |= this.a.ac;
        this.a.bf = this.a.E & (this.a.aa ^ -1);
        this.a.by = this.a.bf & (this.a.ac ^ -1);
        this.a.bf &= this.a.ac ^ -1;
        this.a.bf ^= this.a.R;
        this.a.R = this.a.U & (this.a.M ^ -1);
        this.a.at = this.a.M | this.a.R;
        this.a.ao = this.a.E & this.a.at;
        this.a.aX ^= this.a.at;
        this.a.at = this.a.E & (this.a.R ^ -1);
        this.a.at ^= this.a.aa;
        this.a.ap ^= this.a.R;
        this.a.aa = this.a.ap & (this.a.ac ^ -1);
        this.a.aa ^= this.a.at;
        this.a.ap ^= this.a.ac;
        this.a.cj ^= this.a.R;
        this.a.at = this.a.cj & (this.a.ac ^ -1);
        this.a.at ^= this.a.r;
        this.a.cj &= this.a.ac ^ -1;
        // r and R both start as E & ~R using the R from the previous step; R is then further
        // mixed, while r keeps this value until bX is XORed into it.
        this.a.r = this.a.E & (this.a.R ^ -1);
        this.a.R = this.a.E & (this.a.R ^ -1);
        this.a.R ^= this.a.bX;
        this.a.R |= this.a.ac;
        this.a.R ^= this.a.aX;
        this.a.bX = this.a.M & (this.a.U ^ -1);
        this.a.cl = this.a.M & (this.a.bX ^ -1);
        this.a.cg ^= this.a.cl;
        this.a.bW ^= this.a.cg;
        this.a.bR ^= this.a.cg;
        this.a.bo ^= this.a.cl;
        this.a.J ^= this.a.cl;
        this.a.bZ ^= this.a.J;
        this.a.J |= this.a.ac;
        this.a.ao ^= this.a.bX;
        this.a.by ^= this.a.ao;
        this.a.ao = this.a.E & this.a.bX;
        this.a.ao &= this.a.ac ^ -1;
        this.a.ao ^= this.a.ay;
        this.a.r ^= this.a.bX;
        this.a.cj ^= this.a.r;
        this.a.bB ^= this.a.r;
        this.a.r = this.a.E & (this.a.M ^ -1);
        this.a.r ^= this.a.M;
        this.a.r = this.a.ac & (this.a.r ^ -1);
        this.a.r ^= this.a.aX;
        // aX is reset from ae & M after its last use as E & ~U, so the earlier XORs into R and r
        // already hold that older aX.
        this.a.aX = this.a.ae & this.a.M;
        this.a.bX = this.a.bC & this.a.aX;
        this.a.aV = this.a.aX ^ this.a.aV;
        this.a.aV &= this.a.o ^ -1;
        this.a.aV ^= this.a.bi;
        this.a.aV &= this.a.E ^ -1;
        this.a.cn ^= this.a.aX;
        this.a.cn &= this.a.E ^ -1;
        this.a.aX = this.a.M | this.a.ae;
        this.a.bM = this.a.aX ^ this.a.bM;
        this.a.bM |= this.a.o;
        this.a.bM ^= this.a.ag;
        this.a.bi = this.a.aX | this.a.E;
        this.a.bi ^= this.a.bX;
        this.a.bi &= this.a.w ^ -1;
        this.a.bX = this.a.M & (this.a.ae ^ -1);
        this.a.ay = this.a.bC & (this.a.bX ^ -1);
        this.a.ay ^= this.a.aX;
        this.a.cn ^= this.a.ay;
        this.a.cn |= this.a.w;
        this.a.bP = this.a.ay ^ this.a.bP;
        this.a.X = this.a.bP ^ this.a.X;
        this.a.bP = this.a.bC & (this.a.bX ^ -1);
        this.a.ay = this.a.o & (this.a.bP ^ -1);
        this.a.ay = this.a.ag ^ this.a.ay;
        this.a.ay &= this.a.E ^ -1;
        this.a.bP &= this.a.o ^ -1;
        this.a.bP = this.a.ca ^ this.a.bP;
        this.a.ay = this.a.bP ^ this.a.ay;
        this.a.bi ^= this.a.ay;
        // D absorbs bi, and bi is then rebuilt from bC, E, bd and w.
        this.a.D ^= this.a.bi;
        this.a.bi = this.a.bC & this.a.bX;
        this.a.bi = this.a.E | this.a.bi;
        this.a.bi = this.a.bd ^ this.a.bi;
        this.a.bi |= this.a.w;
        this.a.bX = this.a.bC & this.a.bX;
        this.a.bX = this.a.ae ^ this.a.bX;
        this.a.bd = this.a.o & (this.a.bX ^ -1);
        this.a.bd = this.a.ae ^ this.a.bd;
        this.a.bd = this.a.E | this.a.bd;
        this.a.bd = this.a.cd ^ this.a.bd;
        this.a.bi = this.a.bd ^ this.a.bi;
        this.a.bi ^= this.a.aS;
        this.a.bg ^= this.a.bX;
        this.a.bg &= this.a.E ^ -1;
        this.a.bg ^= this.a.bM;
        this.a.bg |= this.a.w;
        this.a.bg ^= this.a.X;
        this.a.ad ^= this.a.bg;
        this.a.bg = this.a.V & (this.a.ad ^ -1);
        this.a.bg |= this.a.al;
        this.a.X = this.a.bC & (this.a.M ^ -1);
        this.a.X = this.a.ae ^ this.a.X;
        this.a.bA ^= this.a.X;
        this.a.aV ^= this.a.bA;
        this.a.cn ^= this.a.aV;
        // Z absorbs cn, which joins bA, aV and X, and the OR with H that follows must come after
        // that.
        this.a.Z ^= this.a.cn;
        this.a.cn = this.a.H | this.a.Z;
        this.a.aN = this.a.d & (this.a.aN ^ -1);
        this.a.ah ^= this.a.aN;
        this.a.ah |= this.a.bz;
        this.a.ah ^= this.a.ce;
        // y absorbs ah and masks aZ, bv, aC, n, bc, bh, aO, aP and bV. Those were prepared from
        // bT, bF and G.
        this.a.y ^= this.a.ah;
        this.a.aZ = this.a.y & (this.a.aZ ^ -1);
        this.a.aZ ^= this.a.b;
        this.a.bv = this.a.y & this.a.bv;
        this.a.bv ^= this.a.am;
        this.a.aC = this.a.y & (this.a.aC ^ -1);
        this.a.aC ^= this.a.B;
        this.a.aC |= this.a.c;
        this.a.aC ^= this.a.bv;
        this.a.aL ^= this.a.aC;
        this.a.n = this.a.y & this.a.n;
        this.a.n ^= this.a.bN;
        this.a.n &= this.a.c ^ -1;
        this.a.bc = this.a.y & this.a.bc;
        this.a.bc ^= this.a.bh;
        this.a.bc |= this.a.c;
        this.a.bh = this.a.y & (this.a.aA ^ -1);
        this.a.bh ^= this.a.aA;
        this.a.bh &= this.a.c ^ -1;
        this.a.bh ^= this.a.aZ;
        this.a.p ^= this.a.bh;
        this.a.bh = this.a.p & (this.a.N ^ -1);
        this.a.aZ = this.a.bI ^ this.a.p;
        this.a.aO = this.a.y & this.a.aO;
        this.a.aP = this.a.y & (this.a.aP ^ -1);
        this.a.aP ^= this.a.aM;
        this.a.bc ^= this.a.aP;
        this.a.t ^= this.a.bc;
        this.a.bV = this.a.y & (this.a.bV ^ -1);
        this.a.bV ^= this.a.bU;
        this.a.n ^= this.a.bV;
        // L absorbs n, and n is reused right away as D ^ L; the block then takes OR, AND and
        // AND-NOT forms of L with v, D and ab.
        this.a.L ^= this.a.n;
        this.a.n = this.a.D ^ this.a.L;
        this.a.bV = this.a.v | this.a.L;
        this.a.bU = this.a.L & (this.a.v ^ -1);
        this.a.bc = this.a.D & this.a.L;
        this.a.aP = this.a.ab & this.a.bc;
        this.a.aM = this.a.v | this.a.L;
        this.a.aA = this.a.L & (this.a.D ^ -1);
        this.a.bN = this.a.L & (this.a.aA ^ -1);
        this.a.aC = this.a.ab & this.a.L;
        this.a.bv = this.a.v | this.a.L;
        this.a.B = this.a.D | this.a.L;
        this.a.am = this.a.D & (this.a.L ^ -1);
        this.a.b = this.a.L | this.a.am;
        this.a.aH = this.a.d & (this.a.aH ^ -1);
        this.a.aH &= this.a.bY;
        this.a.aH ^= this.a.aB;
        this.a.aH |= this.a.bz;
        this.a.aH ^= this.a.aE;
        // S absorbs aH, and bn, built from S, is then paired with l, cf and bE through a long
        // series of masks.
        this.a.S ^= this.a.aH;
        this.a.bn = this.a.S & (this.a.bn ^ -1);
        this.a.bn ^= this.a.aQ;
        this.a.bn ^= this.a.d;
        this.a.aQ = this.a.bn | this.a.l;
        this.a.aH = this.a.cf & (this.a.aQ ^ -1);
        this.a.aE = this.a.aQ & (this.a.bE ^ -1);
        this.a.aB = this.a.aQ ^ this.a.cf;
        this.a.aB &= this.a.bE;
        this.a.ah = this.a.cf & this.a.aQ;
        this.a.ah = this.a.bE & (this.a.ah ^ -1);
        this.a.ah ^= this.a.cf;
        this.a.ce = this.a.aQ & (this.a.l ^ -1);
        this.a.aN = this.a.cf & (this.a.ce ^ -1);
        this.a.aN = this.a.bn ^ this.a.aN;
        this.a.aN &= this.a.bE;
        this.a.aV = this.a.cf & (this.a.ce ^ -1);
        this.a.aH = this.a.ce ^ this.a.aH;
        this.a.aH = this.a.bE & (this.a.aH ^ -1);
        this.a.ce = this.a.cf & (this.a.aQ ^ -1);
        this.a.bA = this.a.cf & this.a.bn;
        this.a.bA = this.a.aQ ^ this.a.bA;
        this.a.aQ = this.a.l & (this.a.bn ^ -1);
        this.a.X = this.a.cf & (this.a.bn ^ -1);
        this.a.X = this.a.l ^ this.a.X;
        this.a.X = this.a.bE & (this.a.X ^ -1);
        this.a.bM = this.a.bn & this.a.bE;
        this.a.bX = this.a.bn & this.a.l;
        this.a.bd = this.a.cf & this.a.bX;
        this.a.bd = this.a.bE & (this.a.bd ^ -1);
        this.a.cd = this.a.l & (this.a.bX ^ -1);
        this.a.ay = this.a.bE & (this.a.cd ^ -1);
        this.a.ay = this.a.bA ^ this.a.ay;
        this.a.ay = this.a.bi & (this.a.ay ^ -1);
        this.a.ce = this.a.cd ^ this.a.ce;
        this.a.ce = this.a.bE | this.a.ce;
        this.a.ce = this.a.cf ^ this.a.ce;
        this.a.ay = this.a.ce ^ this.a.ay;
        this.a.ce = this.a.bX ^ this.a.cf;
        this.a.cd = this.a.ce & this.a.bE;
        this.a.cd = this.a.l ^ this.a.cd;
        this.a.cd = this.a.bi & this.a.cd;
        this.a.aE = this.a.ce ^ this.a.aE;
        this.a.aV = this.a.bX ^ this.a.aV;
        this.a.ch = this.a.aV ^ this.a.ch;
        this.a.aV = this.a.cf & (this.a.bn ^ -1);
        this.a.aB = this.a.aV ^ this.a.aB;
        this.a.aB = this.a.bi & (this.a.aB ^ -1);
        this.a.aB ^= this.a.ah;
        this.a.ah = this.a.cf & this.a.bn;
        this.a.ah &= this.a.bE;
        this.a.cd = this.a.ah ^ this.a.cd;
        this.a.ah = this.a.bi & (this.a.ah ^ -1);
        this.a.aV = this.a.bn & (this.a.l ^ -1);
        this.a.X = this.a.aV ^ this.a.X;
        this.a.X = this.a.bi & this.a.X;
        this.a.X ^= this.a.ch;
        this.a.aV = this.a.cf & this.a.aV;
        this.a.aV = this.a.bX ^ this.a.aV;
        this.a.ch = this.a.bE | this.a.aV;
        this.a.ch = this.a.bi & (this.a.ch ^ -1);
        this.a.ch ^= this.a.aE;
        this.a.bM = this.a.aV ^ this.a.bM;
        this.a.bM = this.a.bi & (this.a.bM ^ -1);
        this.a.aV = this.a.bn ^ this.a.l;
        this.a.az ^= this.a.aV;
        this.a.bd = this.a.az ^ this.a.bd;
        this.a.ah = this.a.bd ^ this.a.ah;
        this.a.bd = this.a.cf & this.a.aV;
        this.a.bd = this.a.bX ^ this.a.bd;
        this.a.aN = this.a.bd ^ this.a.aN;
        this.a.aN ^= this.a.bi;
        this.a.aV = this.a.cf & (this.a.aV ^ -1);
        this.a.aV = this.a.aQ ^ this.a.aV;
        this.a.aH = this.a.aV ^ this.a.aH;
        this.a.bM = this.a.aH ^ this.a.bM;
        this.a.aW &= this.a.S;
        this.a.aW = this.a.bk ^ this.a.aW;
        // f absorbs aW, and the following block forms the combinations of f, Z and H that feed
        // later steps.
        this.a.f = this.a.aW ^ this.a.f;
        this.a.aW = this.a.f & (this.a.H ^ -1);
        this.a.bk = this.a.H | this.a.f;
        this.a.aH = this.a.f ^ this.a.Z;
        this.a.aV = this.a.H | this.a.aH;
        // H | aH XORed with aH leaves H & ~aH, and aH & ~H XORed with aH just below leaves aH & H.
        this.a.aQ = this.a.H | this.a.aH;
        this.a.aQ = this.a.aH ^ this.a.aQ;
        this.a.bd = this.a.aH ^ this.a.H;
        this.a.aW = this.a.aH ^ this.a.aW;
        this.a.aH = this.a.Z & (this.a.f ^ -1);
        this.a.bX = this.a.aH & (this.a.H ^ -1);
        this.a.bX = this.a.aH ^ this.a.bX;
        this.a.az = this.a.f & (this.a.Z ^ -1);
        this.a.aE = this.a.az & (this.a.H ^ -1);
        this.a.ce = this.a.f & this.a.Z;
        // Z & ~(f & Z) reduces to Z & ~f, the same value aH took a few steps above.
        this.a.bA = this.a.Z & (this.a.ce ^ -1);
        this.a.bP = this.a.H | this.a.bA;
        this.a.bP = this.a.ce ^ this.a.bP;
        this.a.ca = this.a.H | this.a.bA;
        this.a.ca = this.a.bA ^ this.a.ca;
        this.a.ag = this.a.H | this.a.bA;
        this.a.ag = this.a.f ^ this.a.ag;
        this.a.aX = this.a.ce ^ this.a.H;
        this.a.cl = this.a.ce & (this.a.H ^ -1);
        this.a.cg = this.a.Z | this.a.f;
        this.a.C = this.a.cg & (this.a.H ^ -1);
        this.a.C = this.a.bA ^ this.a.C;
        // H | cg XORed with cg leaves H & ~cg, while cg itself, now Z | f, is still read twice
        // more before it is reassigned.
        this.a.bA = this.a.H | this.a.cg;
        this.a.bA = this.a.cg ^ this.a.bA;
        this.a.au = this.a.cg & (this.a.H ^ -1);
        this.a.au = this.a.ce ^ this.a.au;
        this.a.cn = this.a.cg ^ this.a.cn;
        this.a.cc = this.a.cg & (this.a.Z ^ -1);
        this.a.bt = this.a.H | this.a.cc;
        this.a.bt = this.a.Z ^ this.a.bt;
        this.a.cc = this.a.H | this.a.cc;
        this.a.cc = this.a.az ^ this.a.cc;
        this.a.aV = this.a.cg ^ this.a.aV;
        this.a.az = this.a.f & (this.a.H ^ -1);
        this.a.az = this.a.cg ^ this.a.az;
        this.a.cg = this.a.f & (this.a.H ^ -1);
        this.a.cg = this.a.aH ^ this.a.cg;
        this.a.cb &= this.a.S;
        this.a.cb ^= this.a.bS;
        // x absorbs cb only now, after every step that used x as a selector, so those steps in
        // this call still see the x set near the start.
        this.a.x ^= this.a.cb;
        this.a.aD = this.a.S & (this.a.aD ^ -1);
        this.a.aD ^= this.a.aK;
        // bl absorbs aD, then masks bE both ways; bJ takes aL & bl using the aL updated from aC.
        this.a.bl ^= this.a.aD;
        this.a.aD = this.a.bl & (this.a.bE ^ -1);
        this.a.aK = this.a.bl & (this.a.aD ^ -1);
        this.a.cb = this.a.bl & this.a.bE;
        this.a.bS = this.a.bE & (this.a.bl ^ -1);
        this.a.aH = this.a.bS | this.a.bl;
        this.a.as = this.a.bE | this.a.bl;
        this.a.bJ = this.a.aL & this.a.bl;
        // aS is reassigned from d & ~aS after its last use in the d block as a mask, then built up
        // with bD, P, aU, af and aq.
        this.a.aS = this.a.d & (this.a.aS ^ -1);
        this.a.aS ^= this.a.bD;
        this.a.aS = this.a.P & (this.a.aS ^ -1);
        this.a.aS ^= this.a.aU;
        this.a.aS = this.a.af & this.a.aS;
        this.a.aS ^= this.a.aq;
        // This XOR changes the field named a inside the held object, not this class's field a; the
        // result then selects at, ao, by and R.
        this.a.a ^= this.a.aS;
        this.a.at |= this.a.a;
        this.a.at ^= this.a.ap;
        this.a.ao |= this.a.a;
        this.a.ao ^= this.a.bR;
        this.a.by &= this.a.a ^ -1;
        this.a.by ^= this.a.bW;
        this.a.by &= this.a.ak;
        this.a.R |= this.a.a;
        this.a.R ^= this.a.cj;
        this.a.by ^= this.a.R;
        this.a.br ^= this.a.by;
        // by = a & ~G makes R = G | by equal G | a before R is masked by q and XORed with a.
        this.a.by = this.a.a & (this.a.G ^ -1);
        this.a.R = this.a.G | this.a.by;
        this.a.R = this.a.q & this.a.R;
        this.a.R ^= this.a.a;
        this.a.aY ^= this.a.R;
        this.a.aY &= this.a.y;
        this.a.cj = this.a.q & this.a.by;
        this.a.bW = this.a.i & (this.a.by ^ -1);
        // q & by XORed with by leaves by & ~q.
        this.a.bR = this.a.q & this.a.by;
        this.a.bR ^= this.a.by;
        this.a.bo &= this.a.a ^ -1;
        this.a.bo ^= this.a.ci;
        this.a.bo = this.a.ak & (this.a.bo ^ -1);
        this.a.ci = this.a.a | this.a.G;
        this.a.by = this.a.q & (this.a.ci ^ -1);
        this.a.ck ^= this.a.by;
        this.a.aO ^= this.a.ck;
        this.a.aO = this.a.ak & (this.a.aO ^ -1);
        this.a.bO ^= this.a.ci;
        this.a.bO = this.a.i & (this.a.bO ^ -1);
        this.a.ci ^= this.a.q;
        this.a.ci = this.a.i & (this.a.ci ^ -1);
        // With ck = G & ~a, G & ~ck reduces to G & a, which is then XORed into aI.
        this.a.ck = this.a.G & (this.a.a ^ -1);
        this.a.ap = this.a.G & (this.a.ck ^ -1);
        this.a.aI ^= this.a.ap;
        this.a.aS = this.a.q & this.a.ck;
        this.a.ck ^= this.a.q;
        this.a.aq = this.a.ck & (this.a.i ^ -1);
        this.a.aq = this.a.y & (this.a.aq ^ -1);
        this.a.bW ^= this.a.ck;
        this.a.ck &= this.a.i ^ -1;
        this.a.ck ^= this.a.by;
        this.a.ck &= this.a.y;
        // q & a XORed with a leaves a & ~q in af; the next steps build aU and bD from a, G, q and
        // i.
        this.a.af = this.a.q & this.a.a;
        this.a.af ^= this.a.a;
        this.a.aU = this.a.a ^ this.a.G;
        this.a.bD = this.a.aU ^ this.a.q;
        this.a.bD &= this.a.i;
        // The round ends once R is XORed into bD; nothing is returned, so callers see the result
        // only through the held object's fields.
        this.a.bD ^= this.a.R;
    }
}
