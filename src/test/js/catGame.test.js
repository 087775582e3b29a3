const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const { JSDOM } = require('jsdom');

const html = fs.readFileSync(`${__dirname}/../../main/assets/catGame.html`, 'utf8');
const TEXT = ['Moves', 'You caught the cat!', 'The cat escaped!', 'Play again', 'Best Moves',
    'Games played', 'Games won', 'Sound', 'Hide dark path'];

// Loads the page with an in-memory JSReceiver that starts from the Java receiver's defaults.
function load(difficulty, random) {
    const store = { BestMoves: 0, GamesPlayedCount: 1, GamesWonCount: 0, AudioOnOff: true, DarkColorPath: true,
        colorNumber: 1, clicks: 0 };
    const receiver = {
        getTranslatedText: (i) => TEXT[i],
        getDifficultyNumber: () => difficulty,
        playClickSound: () => store.clicks++,
        getColorCounter: () => store.colorNumber,
        updateColorCounter: (n) => { store.colorNumber = store.colorNumber == n - 1 ? 0 : store.colorNumber + 1; },
    };
    for (const name of ['BestMoves', 'GamesPlayedCount', 'GamesWonCount', 'AudioOnOff', 'DarkColorPath']) {
        receiver['get' + name] = () => store[name];
        receiver['set' + name] = (value) => { store[name] = value; };
    }
    const { document } = new JSDOM(html, { runScripts: 'dangerously', beforeParse(window) {
        window.JSReceiver = receiver;
        if (random) window.Math.random = random;
    } }).window;
    const cells = [...document.querySelectorAll('#board .row div')];
    return { document, store, cells, cat: () => cells.findIndex((cell) => cell.className == 'cat') };
}

const edgeDistance = (i) => Math.min(Math.floor(i / 11), i % 11, 10 - Math.floor(i / 11), 10 - i % 11);

test('a tap blocks a cell and the cat steps toward the edge until it escapes', () => {
    const { document, store, cells, cat } = load(8);
    assert.strictEqual(store.colorNumber, 2);
    assert.strictEqual(edgeDistance(cat()), 5);

    cells[0].click();
    assert.strictEqual(cells[0].className, 'blocked');
    assert.match(document.getElementById('stats').textContent, /^Moves: 1 \|/);
    assert.strictEqual(store.clicks, 1);
    assert.strictEqual(edgeDistance(cat()), 4);
    assert.strictEqual(cells.some((cell) => cell.className == 'path'), false);
    document.getElementById('hidePath').click();
    assert.strictEqual(store.DarkColorPath, false);
    const left = cells.findIndex((cell) => cell.className == 'path');
    assert.strictEqual(edgeDistance(left), 5);

    cells[0].click();
    assert.match(document.getElementById('stats').textContent, /^Moves: 1 \|/);

    document.getElementById('sound').click();
    assert.strictEqual(store.AudioOnOff, false);
    while (document.getElementById('end').hidden) cells.find((cell) => cell.className == '').click();
    assert.strictEqual(store.clicks, 1);
    assert.strictEqual(document.getElementById('result').textContent, 'The cat escaped!');
    assert.deepStrictEqual([store.GamesPlayedCount, store.GamesWonCount, store.BestMoves], [2, 0, 0]);
});

test('a cat with no free neighbour is caught, and play again starts a new game', () => {
    // Hard mode blocks six cells: here the six around the centre.
    const ring = [59, 61, 49, 50, 71, 72].map((i) => (i + 0.5) / 121);
    const { document, store, cells, cat } = load(6, () => (ring.length ? ring.shift() : Math.random()));
    cells[0].click();
    assert.strictEqual(document.getElementById('result').textContent, 'You caught the cat!');
    assert.deepStrictEqual([store.GamesPlayedCount, store.GamesWonCount, store.BestMoves], [2, 1, 1]);

    document.getElementById('again').click();
    assert.strictEqual(store.colorNumber, 3);
    assert.strictEqual(document.getElementById('end').hidden, true);
    assert.strictEqual(cat(), 60);
});
